/*
 * Set on the option list by OptionListActivity.onCreate, and it reports only through loadNextPage.
 */
package com.obvotra.components.optionlist;

import android.widget.AbsListView;

/**
 * Asks for the next page once the last option shows, once for each length of the list.
 */
class EndReachedListener implements AbsListView.OnScrollListener {
	final OptionListActivity activity;
	/**
	 * Row count at the last request; it starts at 0.
	 */
	int requestedAt;

	EndReachedListener(OptionListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// With 20 rows, first 15 and 5 visible give 20 >= 20, so the next page is asked for once;
		// more scrolling at 20 rows does nothing until rows are added, and an empty list never
		// asks.
		if (total > 0 && first + visible >= total && total != requestedAt) {
			requestedAt = total;
			activity.loadNextPage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
	}
}
