/*
 * Carries one option to the UI thread, where run appends it to the activity's parallel lists and
 * redraws the rows.
 */
package com.obvotra.components.optionlist;

class AddOptionRunnable implements Runnable {
	final OptionListActivity activity;
	final String label;
	final String previewUrl;
	final String id;
	final boolean locked;
	final boolean notSupported;

	AddOptionRunnable(OptionListActivity activity, String label, String previewUrl, String id, boolean locked,
			boolean notSupported) {
		this.activity = activity;
		this.label = label;
		this.previewUrl = previewUrl;
		this.id = id;
		this.locked = locked;
		this.notSupported = notSupported;
	}

	@Override
	public void run() {
		activity.add(label, previewUrl, id, locked, notSupported);
		// Before onCreate there is no adapter; the option is still stored and shows once the list
		// is built.
		if (activity.adapter != null)
			activity.adapter.notifyDataSetChanged();
	}
}
