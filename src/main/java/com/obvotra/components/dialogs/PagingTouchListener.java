/*
 * Loads more items into a RelatedDialog on touch-down when the list is near its end. If the
 * adapter exists, isNearEnd accepts its item count and the adapter is not on its last page, the
 * dialog's loadItems runs. It always returns false, so the touch still reaches the view for
 * scrolling and clicks.
 */
package com.obvotra.components.dialogs;

import android.view.MotionEvent;
import android.view.View;

import com.obvotra.components.favorites.Utils;

class PagingTouchListener implements View.OnTouchListener{
    final RelatedDialog dialog;

    PagingTouchListener(RelatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A null adapter skips paging entirely.
                if ((dialog.adapter != null)&&(dialog.isNearEnd(dialog.adapter.getCount()))) {

                    Utils.logDebug("RelatedDialog", "last page visible AdapterCount: " + dialog.gridView.getCount());
                    Utils.logDebug("RelatedDialog", "last page end: " + dialog.adapter.isLastPage());
                    if (!dialog.adapter.isLastPage()) {

                        dialog.loadItems();
                    }
                }
                return false;

        }
        return false;
    }
}
