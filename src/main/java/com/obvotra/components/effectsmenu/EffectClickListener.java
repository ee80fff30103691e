/*
 * Grid item click handler. It looks up the adapter object at the clicked position, records its id
 * and name in the effect history and sends an item-view analytics event with that id. It then
 * passes the clicked view and the item to the menu's onEffectSelected.
 */
package com.obvotra.components.effectsmenu;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.obvotra.components.favorites.Analytics;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.EffectHistory;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.adapter.LazyAdapterObject;

class EffectClickListener implements AdapterView.OnItemClickListener {
    final LazyMenuAbs lazyMenu;

    EffectClickListener(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {

        Utils.logDebug("LazyMenuAbs", "onItemClick");

        // The position comes from the grid and is used directly as an index into the menu's
        // adapter.
        LazyAdapterObject item = lazyMenu.adapter.getObject(position);

        // When the debug flag is set, the selected effect id is also logged and shown in a short
        // toast.
        if (AppConfig.debug) {
            Utils.logDebug("LazyMenuAbs", "Effid selected " + item.effectId);
            Toast.makeText(lazyMenu.getActivity(), "Effid "+item.effectId, Toast.LENGTH_SHORT).show();
        }
        // The effect is recorded in the history first, then the event is logged and the fragment is
        // told of the selection.
        EffectHistory.add(lazyMenu.getActivity(), item.effectId, item.name);

        Analytics.trackEvent("item", "view", Integer.toString(item.effectId));

        lazyMenu.onEffectSelected(v, item, false);


    }
}
