/*
 * Screen that shows upload progress and starts a FeaturedUploadTask on a new thread. The task
 * later closes it through UploadDoneRunnable, and the cancel button closes it sooner.
 */
package com.obvotra.components.featured;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.config.UrlConfig;

/**
 * Sends a work (extra selected_work: a file or a URL) made with effect effid to the server's
 * featured gallery, then tells the user how it went.
 */
public class SendToFeatured extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(StringIds.share_to_featured);
		setContentView(LayoutIds.progress_layout);
		((TextView) findViewById(ViewIds.text)).setText(StringIds.uploading_state);
		findViewById(ViewIds.cancel_button).setOnClickListener(new CancelUploadListener(this));

		String effid = getIntent().getStringExtra("effid");
		String work = getIntent().getStringExtra("selected_work");
		boolean isVideo = getIntent().getBooleanExtra("isVideo", false);
		// Unless the upload flag is true and both an effid and a work are given, the screen closes
		// at once and nothing is sent.
		if (!getIntent().getBooleanExtra("upload", false) || effid == null || work == null) {
			finish();
			return;
		}
		// effid is URL-encoded; isVideo is added as true or false.
		String url = UrlConfig.getApiBaseUrl(this) + "/json/featured/upload?effid=" + Uri.encode(effid)
				+ "&isVideo=" + isVideo;
		// Network work stays off the UI thread.
		new Thread(new FeaturedUploadTask(this, url, work, isVideo)).start();
	}
}
