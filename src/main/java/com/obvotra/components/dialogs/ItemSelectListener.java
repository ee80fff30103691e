package com.obvotra.components.dialogs;

import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.ItemLauncher;
import com.obvotra.components.net.EffectInfo;

class ItemSelectListener implements AdapterView.OnItemClickListener {
     final RelatedDialog owner;
     final String tag;
     final EffectInfo callback;
     final String appName;

    ItemSelectListener(RelatedDialog owner, String tag, EffectInfo callback, String appName) {
        this.owner = owner;
        this.tag = tag;
        this.callback = callback;
        this.appName = appName;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {

        LazyAdapterObject it = (LazyAdapterObject) this.owner.adapter.getItem(position);
        // With a tag and a callback, and an item of the same type as appName's, the item goes to
        // the callback with type 0 and the dialog closes. Otherwise the item opens by its own type
        // and the dialog stays up.
        if ((tag != null)&&(!tag.equals(""))&&(callback != null)&&(ItemLauncher.getType(this.appName) == it.type)) {
            ItemLauncher.open(0, this.owner.getOwnerActivity(), tag, Integer.toString(it.effectId), callback);
            this.owner.dismiss();
        }
        else {
            ItemLauncher.open(it.type, this.owner.getOwnerActivity(), Integer.toString(it.effectId));
        }
    }

}
