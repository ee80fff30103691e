package io.zentevan.pixslider;

import android.content.Intent;

import com.obvotra.components.adapters.LazyAdapterObject;
import com.obvotra.components.adapters.VideoAdapterObject;
import com.obvotra.components.dialogs.CardItem;

class PreviewCardItem extends CardItem {

    final PixsliderMainFragment fragment;
    private LazyAdapterObject info;

    public PreviewCardItem(PixsliderMainFragment appVideos, String title, LazyAdapterObject info) {
        super(title);
        fragment = appVideos;
        this.info = info;
    }
    @Override
    public void onSelected() {
        if (fragment.getActivity() != null) {
            Intent intent = new Intent(fragment.getActivity(), PreviewVideo.class);
            intent.putExtra("appicon_res", info.appIconRes);
            intent.putExtra("effid", info.effectId);
            intent.putExtra("name", info.name);
            intent.putExtra("description", info.description);
            intent.putExtra("thumbnail_url", info.thumbnailUrl);
            intent.putExtra("locked", info.locked);
            intent.putExtra("purchased", ((VideoAdapterObject) info).purchased);
            intent.putExtra("corner_news", info.cornerNews);
            intent.putExtra("holes", ((VideoAdapterObject) info).holes);
            intent.putExtra("frame_stop", ((VideoAdapterObject) info).frameStop);
            intent.putExtra("intro_frames", ((VideoAdapterObject) info).introFrames);
            intent.putExtra("loop_frames", ((VideoAdapterObject) info).loopFrames);
            intent.putExtra("default_title_preset", ((VideoAdapterObject) info).defaultTitlePreset);
            fragment.getActivity().startActivityForResult(intent, 100);
        }
    }
}
