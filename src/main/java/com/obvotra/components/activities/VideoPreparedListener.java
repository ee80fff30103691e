/*
 * Prepared listener that reveals the video view, starts looping playback and attaches buffering
 * and completion listeners. It then runs the activity's ready and shown hooks, sets the title, and
 * hides the render view of a local job. Last, it sends analytics, marks the shared background
 * status as FINISH, and sets videoReady.
 */
package com.obvotra.components.activities;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.View;

import com.obvotra.components.BoolIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Analytics;
import com.obvotra.components.favorites.Utils;

import io.zentevan.opengl.ProgressBackgroundInterface;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    final PlayVideoTask videoHolder;

    VideoPreparedListener(PlayVideoTask a) {
        videoHolder = a;
    }

    @SuppressLint("NewApi")
    @Override
    public void onPrepared(MediaPlayer mp) {

        videoHolder.activity.videoView.setVisibility(View.VISIBLE);

		 	// Only tablets switch to the match-parent layout, which also sets landscape to true.
		 	if (videoHolder.activity.getResources().getBoolean(BoolIds.isTablet))
		   		videoHolder.activity.layoutVideo(null, false);
				// A player that was already released throws here; the error is logged and the
				// screen update below still runs.
				try	{
		        		mp.setLooping(true);
					if(!mp.isPlaying())
						mp.start();

					mp.setOnBufferingUpdateListener(new
									VideoBufferingListener(this));

					mp.setOnCompletionListener(new
									VideoCompletionListener(this));
				} catch (Exception e) {
					Utils.logError("ERROR", "mp illegal state, maybe closed");
					Utils.logThrowable(e);
				}
				// onVideoReady runs before onVideoShown, and both run before the title change.
				videoHolder.activity.onVideoReady();

				videoHolder.activity.onVideoShown();


                		videoHolder.activity.getSupportActionBar().setTitle(videoHolder.activity.getString(StringIds.nice_work));

                		// On a local job the OpenGL render area is hidden once the real video is
                		// showing.
                		if (videoHolder.activity.localCreation && videoHolder.activity.findViewById(ViewIds.render_container)!=null) {
			    		videoHolder.activity.findViewById(ViewIds.render_container).setVisibility(View.GONE);
                		}

				// Elapsed time from the progress start set in onCreate, in ms.
				long time = SystemClock.uptimeMillis() - videoHolder.activity.startTime;
				Analytics.sendEvent("video", "done", videoHolder.activity.analyticsLabel);
				Analytics.sendTiming("item", time, "done", videoHolder.activity.analyticsLabel);

				// videoReady is set last, so save and share stay disabled until every step above
				// is done.
				ProgressBackgroundThread.status = ProgressBackgroundInterface.Status.FINISH;
				videoHolder.activity.videoReady = true;

    }

}
