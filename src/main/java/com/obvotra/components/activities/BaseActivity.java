package com.obvotra.components.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * The app's activities: an AppCompat activity with the action bar of the app's theme.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
