package com.obvotra.components.effectsmenu;

import com.obvotra.components.adapter.LazyAdapterObject;

import java.util.List;

/**
 * On the UI thread: a fetched page joins the grid (an empty page ends the list); with no page
 * at all and an empty grid, the offline state is shown.
 */
class PageLoadedTask implements Runnable {
	final LazyMenuAbs lazyMenu;
	final List<LazyAdapterObject> items;

	PageLoadedTask(LazyMenuAbs lazyMenu, List<LazyAdapterObject> items) {
		this.lazyMenu = lazyMenu;
		this.items = items;
	}

	@Override
	public void run() {
		lazyMenu.busy = false;
		if (!lazyMenu.isAdded())
			return;
		if (items == null) {
			lazyMenu.offlineTask.run();
			return;
		}
		if (items.isEmpty()) {
			lazyMenu.adapter.setEndReached();
		} else {
			lazyMenu.page++;
			lazyMenu.adapter.addAll(items);
		}
		lazyMenu.gotXmlTask.run();
	}
}
