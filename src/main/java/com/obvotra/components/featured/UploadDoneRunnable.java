/*
 * Run on the UI thread by FeaturedUploadTask once the upload ends: it shows a long toast,
 * featured_sent when sent else error_short, and finishes the activity.
 */
package com.obvotra.components.featured;

import android.app.Activity;
import android.widget.Toast;

import com.obvotra.components.StringIds;

/** Tells the user whether the work was sent, and closes the screen. */
class UploadDoneRunnable implements Runnable {

	final Activity activity;
	final boolean sent;

	UploadDoneRunnable(Activity activity, boolean sent) {
		this.activity = activity;
		this.sent = sent;
	}

	@Override
	public void run() {
		Toast.makeText(activity.getApplicationContext(), sent ? StringIds.featured_sent : StringIds.error_short,
				Toast.LENGTH_LONG).show();
		activity.finish();
	}
}
