/*
 * A card menu entry that opens PreviewVideo for its stored effect. It copies the effect's display
 * fields and frame fields into intent extras and starts the activity for result with request code
 * 100. Nothing happens when the fragment has no activity.
 */
package io.zentevan.pixslider;

import android.content.Intent;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.adapter.VideoEffectObject;
import com.obvotra.components.dialogs.CardItem;

class PreviewCardItem extends CardItem {

    final PixsliderMainFragment fragment;
    private LazyAdapterObject info;

    public PreviewCardItem(PixsliderMainFragment fragment, String title, LazyAdapterObject info) {
        super(title);
        this.fragment = fragment;
        this.info = info;
    }
    @Override
    public void onSelected() {
        // getActivity returns null while the fragment is detached, and the intent needs that
        // activity as its context.
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), PreviewVideo.class);
            intent.putExtra("appicon_res", info.appIcon);
            intent.putExtra("effid", info.effectId);
            intent.putExtra("name", info.name);
            intent.putExtra("description", info.description);
            intent.putExtra("thumbnail_url", info.thumbnailUrl);
            intent.putExtra("locked", info.locked);
            // These casts require info to be a VideoEffectObject; any other LazyAdapterObject
            // throws a ClassCastException here.
            intent.putExtra("purchased", ((VideoEffectObject) info).purchased);
            intent.putExtra("corner_news", info.cornerNews);
            intent.putExtra("holes", ((VideoEffectObject) info).holes);
            intent.putExtra("frame_stop", ((VideoEffectObject) info).frameStop);
            intent.putExtra("intro_frames", ((VideoEffectObject) info).introFrames);
            intent.putExtra("loop_frames", ((VideoEffectObject) info).loopFrames);
            intent.putExtra("default_title_preset", ((VideoEffectObject) info).defaultTitlePreset);
            // Starting from the fragment rather than the activity routes the result back to the
            // fragment.
            fragment.startActivityForResult(intent, 100);
        }
    }
}
