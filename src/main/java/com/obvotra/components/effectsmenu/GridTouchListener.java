/*
 * Touch handler for the grid. Each event goes to the menu's gesture detector, and swipe-to-refresh
 * is kept from intercepting while the detector consumes the event. On each finger-down, the next
 * page is loaded if the last page is visible.
 */
package com.obvotra.components.effectsmenu;

import android.view.MotionEvent;
import android.view.View;

import com.obvotra.components.favorites.Utils;

class GridTouchListener implements View.OnTouchListener {
    final LazyMenuAbs lazyMenu;

    GridTouchListener(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // Determine the gesture and consume the event
        lazyMenu.swipeRefresh.requestDisallowInterceptTouchEvent(lazyMenu.gestureDetector
                .onTouchEvent(event));

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // On touch down with the last page visible, more data is requested; if the adapter
                // reports its end, the spinner is stopped instead.
                if (lazyMenu.adapter != null && lazyMenu.isLastPageVisible(lazyMenu.adapter.getCount())){
                    Utils.logDebug("LazyMenuAbs", "last page visible AdapterCount: " + lazyMenu.gridView.getCount());
                    Utils.logDebug("LazyMenuAbs", "last page end: " + lazyMenu.adapter.isEndReached());
                    if (!lazyMenu.adapter.isEndReached()) {
                        lazyMenu.loadNextPage();
                    } else {
                        lazyMenu.swipeRefresh.setRefreshing(false);
                    }
                }
                // These reset the shared gesture state so each new touch starts unscaled and
                // unhandled.
                lazyMenu.touchScale = 1;
                lazyMenu.touchHandled = false;
                break;
        }

        // Returning false lets the grid still process the event itself, such as scrolling and item
        // clicks.
        return false;
    }
}
