/*
 * Completion listener that starts the player again if it has stopped, so playback loops.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener  {

    final VideoPreparedListener videoHolder;

    VideoCompletionListener(VideoPreparedListener a) {
        videoHolder = a;
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
        	if (!mp.isPlaying()) mp.start();
	}
}
