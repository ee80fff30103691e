/*
 * Both callbacks reset the list to its initial options and call startLoading again, after updating
 * searchMode and searchQuery so that they are in place when the new load runs.
 */
package com.obvotra.components.optionlist;

import android.support.v7.widget.SearchView;

/**
 * A submitted query lists the search's results; closing the search lists all options again.
 */
class OptionSearchListener implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
	final OptionListActivity activity;

	OptionSearchListener(OptionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		activity.searchQuery = query;
		activity.searchMode = true;
		activity.clearAdapter();
		activity.startLoading();
		return true;
	}

	@Override
	public boolean onQueryTextChange(String text) {
		return false;
	}

	@Override
	public boolean onClose() {
		// Closing without a prior search reloads nothing; returning false lets the SearchView
		// carry on with its own closing.
		if (activity.searchMode) {
			activity.searchMode = false;
			activity.clearAdapter();
			activity.startLoading();
		}
		return false;
	}
}
