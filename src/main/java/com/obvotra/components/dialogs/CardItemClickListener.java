/*
 * Handles a tap on a CardDialog row: it closes the dialog, then calls onSelected on the card at
 * the same position. This works because the adapter rows are built from this same list in the same
 * order.
 */
package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.favorites.Utils;

import java.util.List;

class CardItemClickListener implements AdapterView.OnItemClickListener {
     final CardDialog dialog;
     final List cards;

    CardItemClickListener(CardDialog dialog, List cards) {
        this.dialog = dialog;
        this.cards = cards;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {	
        Utils.logDebug("CardDialog", "Entro on Item Click, "+position);
        dialog.dismiss();
        ((CardItem)cards.get(position)).onSelected();

    }

}
