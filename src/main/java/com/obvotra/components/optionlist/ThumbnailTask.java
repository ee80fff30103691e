/*
 * One instance runs twice: first on its own thread, where loaded is false and the bitmap is
 * downloaded, then posted to the UI thread, where loaded is true and the result is applied to the
 * row.
 */
package com.obvotra.components.optionlist;

import android.graphics.Bitmap;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.BitmapOps;
import com.obvotra.components.views.OptionView;

/**
 * Loads a thumbnail on a worker, then shows it (or the default image when it failed) on the UI
 * thread, unless the row shows another option by then.
 */
class ThumbnailTask implements Runnable {
	final OptionListActivity activity;
	final OptionViewHolder holder;
	final OptionView view;
	final String url;
	Bitmap bitmap;
	boolean loaded;

	ThumbnailTask(OptionListActivity activity, OptionViewHolder holder, OptionView view, String url) {
		this.activity = activity;
		this.holder = holder;
		this.view = view;
		this.url = url;
	}

	@Override
	public void run() {
		if (!loaded) {
			try {
				bitmap = BitmapOps.download(url);
			} catch (Exception e) {
				// A failed download is only logged; bitmap stays null, and the default image is
				// shown instead.
				Utils.logError("OptionList", url + ": " + e);
			}
			loaded = true;
			activity.runOnUiThread(this);
		} else if (url.equals(holder.thumbnail.getTag())) {
			if (bitmap != null)
				holder.thumbnail.setImageBitmap(bitmap);
			else
				holder.thumbnail.setImageResource(activity.defaultImage);
			activity.hideLoadingView(holder, view);
		}
	}
}
