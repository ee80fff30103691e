/*
 * Error path for a failed download, run on the UI thread: it hides the wait frame if the layout
 * has one and shows a short error toast.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;

class DownloadErrorRunnable implements Runnable {
    final DownloadVideoRunnable parent;

    DownloadErrorRunnable ( DownloadVideoRunnable parent )
    {
        this.parent = parent;
    }

    @Override
    public void run()
    {
        // findViewById returns null when the current layout has no wait frame, so this check
        // avoids a NullPointerException.
        if (parent.activity.findViewById(ViewIds.wait_frame)!=null)
            parent.activity.findViewById(ViewIds.wait_frame).setVisibility(View.GONE);
        Toast.makeText(parent.activity, StringIds.error_short, Toast.LENGTH_SHORT).show();
    }
}
