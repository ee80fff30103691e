/*
 * UI-thread step that calls onXmlMissing and then refreshGrid on the menu, but only when the grid
 * has items.
 */
package com.obvotra.components.effectsmenu;

class RefreshGridTask implements Runnable {
    final RefreshOnUiThreadTask task;

    RefreshGridTask(RefreshOnUiThreadTask task) {
        this.task=task;
    }

    @Override
    public void run() {
        if (!task.lazyMenu.isGridEmpty()) {
            task.lazyMenu.onXmlMissing();
            task.lazyMenu.refreshGrid();
        }
    }
}
