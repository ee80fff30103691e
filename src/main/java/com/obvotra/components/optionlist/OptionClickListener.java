/*
 * Routes a tapped row to onOptionClicked; the cast holds because OptionAdapter always returns rows
 * inflated as OptionView.
 */
package com.obvotra.components.optionlist;

import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.views.OptionView;

class OptionClickListener implements AdapterView.OnItemClickListener {
	final OptionListActivity activity;

	OptionClickListener(OptionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onOptionClicked((OptionView) view, position);
	}
}
