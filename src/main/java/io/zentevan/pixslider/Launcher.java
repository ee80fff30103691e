package io.zentevan.pixslider;

import android.os.Bundle;

import com.obvotra.components.activities.DelayedLaunchActivity;

/**
 * The app's launcher: counts the launch and opens the main screen.
 */
public class Launcher extends DelayedLaunchActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNextActivity(Main.class);
    }
}
