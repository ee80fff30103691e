package com.obvotra.components.related;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

// Minimum for the build (the related-effects dialog is hidden in PixSlider); its loading belongs to issue 10.
public class RelatedAdapter extends BaseAdapter {

	public RelatedAdapter(Activity activity, String effectId, int width, int thumbDp, Long cacheAge,
			String appName, boolean paged, Runnable onError, Runnable onLoaded) {
	}

	public void load() {
	}

	public void release() {
	}

	public boolean isLastPage() {
		return true;
	}

	public boolean isAtEnd() {
		return true;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
