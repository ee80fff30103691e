/*
 * Delivers one loaded page to the lazy menu, tagged with the list generation and page number it
 * was requested for. A matching result clears busy and adds to or ends the adapter's list. A null
 * result runs the offline task instead.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.adapter.LazyAdapterObject;

import java.util.List;

/**
 * On the UI thread: the next page of the current list joins the grid (an empty page ends the
 * list; a second copy of a page is dropped). With no page at all and an empty grid, the offline
 * state is shown.
 */
class PageLoadedTask implements Runnable {
    final LazyMenuAbs lazyMenu;
    final List<LazyAdapterObject> items;
    final int generation;
    final int page;

    PageLoadedTask(LazyMenuAbs lazyMenu, List<LazyAdapterObject> items, int generation, int page) {
        this.lazyMenu = lazyMenu;
        this.items = items;
        this.generation = generation;
        this.page = page;
    }

    @Override
    public void run() {
        // Example: with lazyMenu.page at 2, only page 3 of the current generation is taken. A
        // second delivery of page 3 comes after page has become 3, so it is dropped and busy is
        // left untouched.
        if (generation != lazyMenu.generation || page != lazyMenu.page + 1)
            return;
        // Cleared before the isAdded check, so a detached menu doesn't stay busy.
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
            // page grows only on a non-empty page, so an empty page marks the end without moving
            // the counter.
            lazyMenu.page++;
            lazyMenu.adapter.addAll(items);
        }
        lazyMenu.gotXmlTask.run();
    }
}
