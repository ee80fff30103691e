/*
 * After a save, tracks a video/save analytics event and, when the layout has a wait frame, hides
 * it and shows the saved toast. It then restarts the video view on the saved file.
 */
package com.obvotra.components.activities;

import android.view.View;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Analytics;

class VideoSavedRunnable implements Runnable {
    final DoneVideoActivity activity;

    VideoSavedRunnable ( DoneVideoActivity parent )
    {
        this.activity = parent;
    }

    @Override
    public void run()
    {
        Analytics.trackEvent("video", "save", activity.analyticsLabel);
        // The saved toast depends on the wait frame: with no frame in the layout, no toast
        // appears.
        if (activity.findViewById(ViewIds.wait_frame)!=null) {
            activity.findViewById(ViewIds.wait_frame).setVisibility(View.GONE);
            Toast.makeText(activity, activity.getString(StringIds.video_saved), Toast.LENGTH_SHORT).show();
        }
        if (activity.videoView!=null) {
            // For example, savePath "dir" and savedFileName "a.mp4" give the path "dir/a.mp4".
            activity.videoView.setVideoPath(activity.savePath + "/" + activity.savedFileName);
            activity.videoView.start();
        }
    }
}
