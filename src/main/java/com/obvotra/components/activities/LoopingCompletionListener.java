/*
 * Completion listener that loops playback by hand, starting the player again once it has stopped
 * at the end.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

import com.obvotra.components.favorites.Utils;

class LoopingCompletionListener implements MediaPlayer.OnCompletionListener  {

    final PlayVideoTask videoHolder;

    LoopingCompletionListener(PlayVideoTask a) {
        videoHolder = a;
    }

    @Override
    public void onCompletion(MediaPlayer mp) { //Manual looping
	    // Only a player that is not playing is started again.
	    if (!mp.isPlaying()){
		    Utils.logInfo("videoview", "completion!!!! looping manual");
		    mp.start();
		}
    }
}
