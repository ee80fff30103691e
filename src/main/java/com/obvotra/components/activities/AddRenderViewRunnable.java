/*
 * Runs on the UI thread once the OpenGL view has been built on a worker thread. It hides the
 * render container and then adds the activity's openglView to it as a child.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.FrameLayout;

import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Utils;

class AddRenderViewRunnable implements Runnable {
    /**
     * Reaches the activity through two links, createViewRunnable.parent.activity, and the view on
     * it must already be set.
     */
    final CreateRenderViewRunnable createViewRunnable;

    AddRenderViewRunnable ( CreateRenderViewRunnable parent )
    {
        this.createViewRunnable = parent;
    }

    @Override
    public void run()
    {
        Utils.logDebug("DoneVideoActivity", "ENTRO EN RUNNABLE LAUNCH OPENGL ");
        // The container is set invisible before the view is added, and nothing in this runnable
        // makes it visible again.
        createViewRunnable.parent.activity.findViewById(ViewIds.render_container).setVisibility(View.INVISIBLE);
        Utils.logDebug("DoneVideoActivity", "AFTER NEW OPENGL");
        ((FrameLayout)createViewRunnable.parent.activity.findViewById(ViewIds.render_container)).addView(createViewRunnable.parent.activity.openglView);
    }
}
