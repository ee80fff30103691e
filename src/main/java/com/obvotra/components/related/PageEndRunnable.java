/*
 * setLoaded(true) releases the load guard, but atEnd keeps load returning early; onError runs only
 * if no item was ever added.
 */
package com.obvotra.components.related;

/** A page failed or came empty: no more are asked; the dialog says so only when it has none. */
class PageEndRunnable implements Runnable {

	final RelatedAdapter adapter;

	PageEndRunnable(RelatedAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void run() {
		adapter.atEnd = true;
		adapter.setLoaded(true);
		if (adapter.getCount() == 0)
			adapter.onError.run();
	}
}
