package com.obvotra.components.activities;

import android.view.View;
import android.widget.AdapterView;

class DrawerClickListener implements AdapterView.OnItemClickListener {

	final BaseDrawerActivity activity;

	DrawerClickListener(BaseDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onDrawerItemClicked(position);
	}
}
