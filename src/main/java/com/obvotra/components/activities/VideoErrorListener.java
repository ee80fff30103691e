/*
 * Error listener for playback that shows an alert, sends an analytics event with the activity's
 * label and posts its error Runnable to the UI thread.
 */
package com.obvotra.components.activities;

import android.media.MediaPlayer;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.AlertDialogs;
import com.obvotra.components.favorites.Analytics;

class VideoErrorListener implements MediaPlayer.OnErrorListener  {

    final PlayVideoTask videoHolder;

    VideoErrorListener(PlayVideoTask a) {
        videoHolder = a;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        AlertDialogs.showAlert(videoHolder.activity.getString(StringIds.error_short),
                videoHolder.activity.getString(StringIds.error_video),
                videoHolder.activity);
	  Analytics.sendEvent("video", "error", videoHolder.activity.analyticsLabel);
        videoHolder.activity.runOnUiThread(videoHolder.activity.errorRunnable);
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        return true;
    }

}
