/*
 * Reacts to a change in the grid's width. When the measured width differs from the old one, the
 * grid drops to one column if two no longer fit; otherwise the onDone callback runs. Either way,
 * the menu is then told the layout is ready at the saved position.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Utils;

class WidthChangeTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    final int oldWidth;

    final Runnable onDone;

    WidthChangeTask(LazyMenuAbs lazyMenu, int oldWidth, Runnable onDone) {
        this.lazyMenu=lazyMenu;
        this.oldWidth=oldWidth;
        this.onDone=onDone;
    }

    public void run() {
        int width_size_new = lazyMenu.contentView
                .findViewById(ViewIds.gridview_fml).getWidth();

        Utils.logDebug("LazyMenuAbs", "width_size_new: " + width_size_new);

        // Equal widths do nothing at all, not even the onLayoutReady call.
        if (oldWidth != width_size_new) {
            boolean multiColumn = true;
            // the width does not change here, so adjust only once
            if (width_size_new < Utils.dpToPx(lazyMenu.getActivity(), lazyMenu.columnWidthDp) * 2) {
                // Two columns need twice the column width in pixels; e.g. 150dp at density 2 needs
                // 600px, so a 500px grid falls back to one column and skips onDone.
                multiColumn = false;

                lazyMenu.adjustColumns(1);
            }

            if (multiColumn)
                onDone.run();

            lazyMenu.onLayoutReady(lazyMenu.firstVisiblePos);
        }
    }
}
