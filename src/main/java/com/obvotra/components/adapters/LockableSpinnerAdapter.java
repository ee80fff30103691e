package com.obvotra.components.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Spinner entries of which some are locked: a locked entry shows a lock and can't be chosen.
 * A null locked array leaves every entry open.
 */
public class LockableSpinnerAdapter extends ArrayAdapter<String> {

	private final boolean[] locked;

	public LockableSpinnerAdapter(Context context, String[] items, boolean[] locked, LayoutInflater inflater) {
		super(context, android.R.layout.simple_spinner_item, items);
		this.locked = locked;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return locked == null || !locked[position];
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getDropDownView(position, convertView, parent);
		view.setCompoundDrawablesWithIntrinsicBounds(0, 0, isEnabled(position) ? 0 : android.R.drawable.ic_lock_lock, 0);
		view.setEnabled(isEnabled(position));
		return view;
	}
}
