/*
 * Looks up a row's thumbnail, loading indicator, label and lock once, at inflation; OptionAdapter
 * keeps the holder as the row's tag, and ThumbnailTask uses it again after a download.
 */
package com.obvotra.components.optionlist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.ViewIds;
import com.obvotra.components.views.OptionView;

public class OptionViewHolder {
	final ImageView thumbnail;
	public final View loadingView;
	final TextView label;
	final View lock;

	OptionViewHolder(OptionView view) {
		thumbnail = (ImageView) view.findViewById(ViewIds.option_thumbnail);
		loadingView = view.findViewById(ViewIds.option_loading);
		label = (TextView) view.findViewById(ViewIds.option_label);
		lock = view.findViewById(ViewIds.option_lock);
	}
}
