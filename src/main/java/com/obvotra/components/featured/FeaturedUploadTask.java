/*
 * Runs on a worker thread started by SendToFeatured. It streams the work from its source into a
 * POST to url and counts only an HTTP 200 answer as sent. It always posts the outcome to the UI
 * thread, false after any I/O failure.
 */
package com.obvotra.components.featured;

import android.app.Activity;

import com.obvotra.components.favorites.Utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts the work's bytes to url and tells the activity whether the server took them. */
class FeaturedUploadTask implements Runnable {

	final Activity activity;
	final String url;
	final String work;
	final boolean isVideo;

	FeaturedUploadTask(Activity activity, String url, String work, boolean isVideo) {
		this.activity = activity;
		this.url = url;
		this.work = work;
		this.isVideo = isVideo;
	}

	@Override
	public void run() {
		boolean sent = false;
		InputStream in = null;
		HttpURLConnection connection = null;
		try {
			in = work.startsWith("http") ? new URL(work).openStream() : new FileInputStream(work);
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Chunked mode with the default chunk length, so the body's length need not be known
			// before sending.
			connection.setChunkedStreamingMode(0);
			connection.setConnectTimeout(30000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", isVideo ? "video/mp4" : "image/jpeg");
			OutputStream out = connection.getOutputStream();
			Utils.copy(in, out);
			out.close();
			sent = connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		} catch (IOException e) {
			Utils.logThrowable(e);
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				Utils.logThrowable(e);
			}
			if (connection != null)
				connection.disconnect();
		}
		// Posted even when sending failed, so the screen always closes.
		activity.runOnUiThread(new UploadDoneRunnable(activity, sent));
	}
}
