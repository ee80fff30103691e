/*
 * Handles the back button. For remote processing it kills the shared background thread, if one
 * exists, and finishes the activity; for local creation it hands over to the normal back-press
 * handling.
 */
package com.obvotra.components.activities;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final DoneVideoActivity activity;

    BackButtonClickListener ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void onClick(View v) {

        if (!activity.localCreation){
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            if (thread != null)
                thread.kill();

            activity.finish();
        }
        else{
            activity.onBackPressed();
        }
    }
}
