/*
 * Binds row positions to the activity's parallel lists: each visible row reads the label, lock,
 * support flag and URL at its index, and a row with a web URL starts its own ThumbnailTask thread.
 */
package com.obvotra.components.optionlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.views.OptionView;

/**
 * The options' rows: thumbnail (placeholder while it loads, the default image when there is
 * none), label and lock.
 */
class OptionAdapter extends BaseAdapter {
	final OptionListActivity activity;

	OptionAdapter(OptionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.ids.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.ids.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id refers to a different option once the lists are
		// cleared and refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionView view = (OptionView) convertView;
		if (view == null) {
			view = (OptionView) activity.getLayoutInflater().inflate(LayoutIds.option_row, parent, false);
			OptionViewHolder holder = new OptionViewHolder(view);
			// The thumbnail size is set only when a row is first inflated, from the activity's dp
			// sizes converted to pixels.
			holder.thumbnail.getLayoutParams().width = Utils.dpToPx(activity, activity.thumbWidth);
			holder.thumbnail.getLayoutParams().height = Utils.dpToPx(activity, activity.thumbHeight);
			view.setTag(holder);
		}
		OptionViewHolder holder = (OptionViewHolder) view.getTag();
		holder.label.setText(activity.labels.get(position));
		// The lock shows only for locked options while isPurchased is false.
		holder.lock.setVisibility(activity.locked.get(position) && !activity.isPurchased() ? View.VISIBLE : View.GONE);
		view.setAlpha(activity.notSupported.get(position) ? 0.5f : 1f);
		String url = activity.urls.get(position);
		// The URL tag lets ThumbnailTask check whether the recycled row still shows this option
		// when its download finishes.
		holder.thumbnail.setTag(url);
		// This covers http and https; anything else, including an empty URL, gets the default
		// image at once.
		if (url.startsWith("http")) {
			holder.thumbnail.setImageResource(activity.placeholderImage);
			holder.loadingView.setVisibility(View.VISIBLE);
			new Thread(new ThumbnailTask(activity, holder, view, url)).start();
		} else {
			holder.thumbnail.setImageResource(activity.defaultImage);
			activity.hideLoadingView(holder, view);
		}
		return view;
	}
}
