package com.obvotra.components.activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.obvotra.components.dialogs.AppRater;

/**
 * Launches the next Activity after a short delay.
 */
public abstract class DelayedLaunchActivity extends BaseActivity {
    /**
     * Delay in milliseconds before launchNextActivity() runs.
     */
    int delayMillis = 10;
    Handler handler;
    Runnable delayedRunnable;
    public Class nextActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppRater.incrementLaunchCount(this);

        handler = new Handler();

        delayedRunnable = new DelayedLaunchRunnable(this);
        // If nextActivity is still null when this fires, nothing is launched and this activity
        // stays open. setNextActivity must be called before the delay expires.
        handler.postDelayed(delayedRunnable, delayMillis);
    }

    /** Activity launches next activity depending on it's configuration */
    protected void launchNextActivity() {
        if(nextActivity!=null){
            Intent intent = new Intent(this, nextActivity);
            startActivity(intent);
            // Cleared so a second run cannot launch the activity again.
            nextActivity=null; //call only once
            finish();
        }
    }

    /**
     * Sets the next Activity and launches when the countdown is over
     * @param activity to launch
     */
    public void setNextActivity ( Class activity )
    {
        nextActivity = activity;
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
    }


    /***
     * Enables the killing of the runnables when activity is destroyed.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Removes a pending launch, so no activity is started after this one is destroyed.
        if(handler!=null)
            handler.removeCallbacks(delayedRunnable);
    }

}
