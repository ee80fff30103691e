/*
 * Starts a new plain Thread that runs CreateRenderViewRunnable, so the OpenGL view is built off
 * the caller's thread.
 */
package com.obvotra.components.activities;

class StartThreadRunnable implements Runnable {
    final DoneVideoActivity activity;

    StartThreadRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        new Thread(new CreateRenderViewRunnable(this)).start();
    }
}
