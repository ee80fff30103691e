/*
 * Once the preview video is prepared, hides the frame layout and loading view, shows the video
 * view and starts looped playback.
 */
package io.zentevan.pixslider;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.obvotra.components.favorites.Utils;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final PreviewVideo video;
    final VideoView videoView;
    final FrameLayout frameLayout;
    final View loadingView;

    VideoPreparedListener(PreviewVideo video, VideoView videoView,
                          FrameLayout frameLayout, View loadingView) {
        this.video = video;
        this.videoView = videoView;
        this.frameLayout = frameLayout;
        this.loadingView = loadingView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {

        videoView.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        Utils.logInfo("starting", "prepared!!");
        // Looping is set before starting so the preview repeats until stopped.
        mp.setLooping(true);
        // Checking isPlaying first avoids a second start call when playback is already running.
        if (!mp.isPlaying()) {
            mp.start();
        }
    }
}
