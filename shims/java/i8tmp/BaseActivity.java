// TEMPORARY (issue 8's tree only; drop at merge): issue 3 writes the real activities.BaseActivity.
package com.obvotra.components.activities;

public class BaseActivity extends android.support.v7.app.AppCompatActivity {
}
