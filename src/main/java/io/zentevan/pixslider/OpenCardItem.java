/*
 * A card menu entry that, when selected, opens its stored effect by passing the fragment's root
 * view and the effect info to onEffectSelected, with false as the last argument.
 */
package io.zentevan.pixslider;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.dialogs.CardItem;

class OpenCardItem extends CardItem {

    final PixsliderMainFragment fragment;
    private LazyAdapterObject info;

    public OpenCardItem(PixsliderMainFragment fragment, String title, LazyAdapterObject info) {
        super(title);
        this.fragment = fragment;
        this.info = info;
    }
    @Override
    public void onSelected() {
        fragment.onEffectSelected(fragment.rootView, info, false);
    }
}
