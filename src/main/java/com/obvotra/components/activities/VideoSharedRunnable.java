/*
 * After a share, tracks a video/share analytics event and hides the wait frame when the current
 * layout contains one; nothing else on the screen changes.
 */
package com.obvotra.components.activities;

import android.view.View;

import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Analytics;

class VideoSharedRunnable implements Runnable {
    final DoneVideoActivity activity;

    VideoSharedRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        Analytics.trackEvent("video", "share", activity.analyticsLabel);
        if (activity.findViewById(ViewIds.wait_frame)!=null)
            activity.findViewById(ViewIds.wait_frame).setVisibility(View.GONE);
    }
}
