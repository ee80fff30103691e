/*
 * Callback that switches the related dialog to its empty-result state. It refreshes the adapter if
 * one exists, hides the grid and progress views, and shows the no-content text.
 */
package com.obvotra.components.dialogs;

import android.view.View;

import com.obvotra.components.favorites.Utils;

class NoXmlRunnable implements Runnable {

    final RelatedDialog dialog;

    NoXmlRunnable(RelatedDialog dialog_){
        dialog = dialog_;
    }

    @Override
    public void run() {
        Utils.logDebug("NO_XML", "Entro");
        if (dialog.adapter != null) {
            dialog.adapter.notifyDataSetChanged();
            Utils.logDebug("RelatedDialog", "Showing retry");
        }
        dialog.gridContainer.setVisibility(View.GONE);
        dialog.noXmlView.setVisibility(View.VISIBLE);
        dialog.progressView.setVisibility(View.GONE);
    }
}
