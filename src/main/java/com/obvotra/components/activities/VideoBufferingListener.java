/*
 * Buffering listener that starts a paused player once buffering reaches a middle range.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener  {

    final VideoPreparedListener videoHolder;

    VideoBufferingListener(VideoPreparedListener a) {
        videoHolder = a;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The bounds are exclusive: 35 percent starts playback, 30 or 40 does not.
        if (percent > 30 && percent < 40 && !mp.isPlaying()) {
            mp.start();
        }
    }
}
