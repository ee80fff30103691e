/*
 * Shows a list of CardItem texts in a dialog placed at a tapped view. The constructor loads the
 * layout and attaches CardItemClickListener. Each onClick rebuilds the adapter from the cards,
 * registers the dialog with the owner activity, moves the window to the tapped view's screen
 * position and shows it. The owner must be a DialogHostActivity, and every card must be a
 * CardItem, or the casts throw.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.StyleIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.activities.DialogHostActivity;

import java.util.ArrayList;
import java.util.List;

public class CardDialog extends Dialog implements View.OnClickListener {

    private ListView cardlist;
    private ArrayAdapter adapter;
    private List cards;

    public CardDialog(Activity context, List cards) {
        super(context, StyleIds.CardDialogTheme);

        setOwnerActivity(context);
        this.cards = cards;
        // Android requires requestFeature before setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutIds.card_dialog);

        cardlist = findViewById(ViewIds.card_list);
        cardlist.setOnItemClickListener(new CardItemClickListener(this, cards));
    }

    @Override
    public void onClick(View v) {
        List item_list = new ArrayList();
        // Texts are read again on each click, so setText on a card shows up the next time the
        // dialog opens.
        for (int i=0;i<cards.size();i++) {
            item_list.add(((CardItem)cards.get(i)).getText());
        }

        adapter = new ArrayAdapter(getContext().getApplicationContext(), LayoutIds.list_item, item_list);
        cardlist.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        ((DialogHostActivity) getOwnerActivity()).registerDialog(this);

        // Show the dialog at the clicked view's position
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        // The window attributes are changed in place and take effect when show is called below.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left, so the dialog's
        // corner lands on the view's corner.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = location[0];
        params.y = location[1];

        this.show();

    }
}
