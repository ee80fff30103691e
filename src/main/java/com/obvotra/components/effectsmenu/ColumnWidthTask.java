/*
 * Runnable that fits the grid's column width to the display. It stores the current display width
 * in the menu's shared displayWidth field, caps the column width at that value and then shows the
 * grid view.
 */
package com.obvotra.components.effectsmenu;

import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Utils;

class ColumnWidthTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    ColumnWidthTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        Utils.logDebug("LazyMenuAbs", "fvp: " + lazyMenu.firstVisiblePos);

        if (lazyMenu.getActivity() != null && lazyMenu.isAdded()) {
            lazyMenu.displayWidth = Utils.getDisplayWidth(
                    lazyMenu.getActivity().getWindowManager().getDefaultDisplay());

            // The column width is the configured dp value in pixels unless the display is
            // narrower; e.g. 150dp at density 2 gives 300px, so a 280px display gets 280px
            // columns.
            if (lazyMenu.displayWidth > Utils.dpToPx(lazyMenu.getActivity(),lazyMenu.columnWidthDp)) {
                lazyMenu.gridView.setColumnWidth(Utils.dpToPx(lazyMenu.getActivity(),lazyMenu.columnWidthDp));
                Utils.logDebug("setColumnWidth","Column: "+Utils.dpToPx(lazyMenu.getActivity(),lazyMenu.columnWidthDp));
            } else {
                lazyMenu.gridView.setColumnWidth(lazyMenu.displayWidth);
                Utils.logDebug("setColumnWidth","Column: "+lazyMenu.displayWidth);
            }
        }
        // This runs even when the fragment is detached, so in that case the grid is shown without
        // a width update.
        lazyMenu.showView(ViewIds.gridview_fml);
    }
}
