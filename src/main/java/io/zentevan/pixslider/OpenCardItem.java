package io.zentevan.pixslider;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.dialogs.CardItem;

class OpenCardItem extends CardItem {

    final PixsliderMainFragment fragment;
    private LazyAdapterObject info;

    public OpenCardItem(PixsliderMainFragment appVideos, String title, LazyAdapterObject info) {
        super(title);
        fragment = appVideos;
        this.info = info;
    }
    @Override
    public void onSelected() {
        fragment.onEffectSelected(fragment.rootView, info, false);
    }
}
