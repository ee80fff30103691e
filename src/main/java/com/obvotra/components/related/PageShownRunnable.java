/*
 * pageShown runs first, so an unpaged adapter is already at its end when onLoaded runs.
 */
package com.obvotra.components.related;

/** A page came: the dialog shows it. */
class PageShownRunnable implements Runnable {

	final RelatedAdapter adapter;

	PageShownRunnable(RelatedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.pageShown();
		adapter.onLoaded.run();
	}
}
