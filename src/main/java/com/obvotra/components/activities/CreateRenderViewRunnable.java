package com.obvotra.components.activities;

import android.os.Looper;

class CreateRenderViewRunnable implements Runnable {
    final StartThreadRunnable createViewRunnable;

    CreateRenderViewRunnable ( StartThreadRunnable parent )
    {
        this.createViewRunnable = parent;
    }

    @Override
    public void run()
    {
        // Gives this new thread a Looper, which any Handler created while building the view needs.
        Looper.prepare();
        createViewRunnable.activity.openglView = createViewRunnable.activity.getOpenglView();
        if (createViewRunnable.activity.openglView==null){
            // Runs on this worker thread, not the UI thread.
            createViewRunnable.activity.errorRunnable.run();
        }
        else{ //everything ok
            // The view must be added on the UI thread.
            createViewRunnable.activity.runOnUiThread(new AddRenderViewRunnable(this));
        }
    }
}
