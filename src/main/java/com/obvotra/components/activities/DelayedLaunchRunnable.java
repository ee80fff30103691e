/*
 * Posted by DelayedLaunchActivity's handler after the delay. It calls launchNextActivity, which
 * does nothing while no next activity is set.
 */
package com.obvotra.components.activities;

class DelayedLaunchRunnable implements Runnable {
    final DelayedLaunchActivity activity;

    DelayedLaunchRunnable ( DelayedLaunchActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        activity.launchNextActivity();
    }
}
