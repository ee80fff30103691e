/*
 * Builds the activity's OpenGL view on a worker thread. If the view is null it runs the error
 * runnable; otherwise it posts AddRenderViewRunnable to attach the view on the UI thread.
 */
package com.obvotra.components.activities;

import android.os.Looper;

class CreateRenderViewRunnable implements Runnable {
    final StartThreadRunnable parent;

    CreateRenderViewRunnable ( StartThreadRunnable parent )
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // Looper.prepare throws if the thread already has a Looper, and StartThreadRunnable gives
        // this runnable a new thread each time.
        Looper.prepare();
        parent.activity.openglView = parent.activity.createOpenglView();
        if (parent.activity.openglView==null){
            parent.activity.errorRunnable.run();
        }
        else{ //everything ok
            parent.activity.runOnUiThread(new AddRenderViewRunnable(this));
        }
    }
}
