/*
 * Shows a long toast with the not_config string; a Toast needs a thread with a Looper, normally
 * the UI thread.
 */
package com.obvotra.components.activities;

import android.widget.Toast;

import com.obvotra.components.StringIds;

class ShowConfigErrorRunnable implements Runnable {
    final DoneVideoActivity activity;

    ShowConfigErrorRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        Toast.makeText( activity ,StringIds.not_config, Toast.LENGTH_LONG ).show();
    }
}
