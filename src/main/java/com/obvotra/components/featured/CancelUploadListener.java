/*
 * Click handler for the upload screen's cancel button: it finishes the activity and leaves the
 * upload thread running.
 */
package com.obvotra.components.featured;

import android.app.Activity;
import android.view.View;

/** Leaves the screen; an upload under way still ends and is told. */
class CancelUploadListener implements View.OnClickListener {

	final Activity activity;

	CancelUploadListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
