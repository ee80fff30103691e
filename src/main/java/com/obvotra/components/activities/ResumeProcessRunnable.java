/*
 * For remote processing, starts the shared background thread if one exists; for local creation it
 * does nothing.
 */
package com.obvotra.components.activities;

class ResumeProcessRunnable implements Runnable {
    final DoneVideoActivity activity;

    ResumeProcessRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        if (!activity.localCreation){
            ProgressBackgroundThread thread = ProgressBackgroundThread.getInstance();
            // Thread.start throws IllegalThreadStateException if this thread has already been
            // started.
            if ( thread != null )
                thread.start();
        }
    }
}
