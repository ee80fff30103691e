/*
 * Callback run after the adapter loads data. It shows the grid and refreshes the adapter, falls
 * back to the empty state when there is nothing to show, and loads the next page when the grid is
 * near its end.
 */
package com.obvotra.components.dialogs;

import android.view.View;

import com.obvotra.components.favorites.Utils;

class XmlLoadedRunnable implements Runnable {

    final RelatedDialog dialog;

    XmlLoadedRunnable(RelatedDialog dialog_){
        dialog = dialog_;
    }

    @Override
    public void run() {
        Utils.logDebug("GOT_XML", "Entro");
        dialog.gridContainer.setVisibility(View.VISIBLE);
        dialog.noXmlView.setVisibility(View.GONE);
        dialog.progressView.setVisibility(View.GONE);
        // count stays -1 when there is no adapter, which triggers the empty state below.
        int count = -1;
        boolean isAtEnd = true;

        if (dialog.adapter != null) {
            count = dialog.adapter.getCount();
            Utils.logDebug("RelatedDialog", "adapter.getCount(): " + dialog.adapter
                    .getCount());
            isAtEnd = dialog.adapter.isAtEnd();
            dialog.adapter.notifyDataSetChanged();
        }
        if( count <= 0 )
            dialog.noXml.run();
        if (dialog.isNearEnd(count) && !isAtEnd && count > 0)
            dialog.loadItems();

    }
}
