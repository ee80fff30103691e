/*
 * Receives effect details fetched through EffectInfo and hands them to the fragment. The JSON is
 * parsed with parseEffect, the effect is recorded in the history and then opened. The fragment
 * passes this loader for web intents, external apps and page opens.
 */
package io.zentevan.pixslider;

import android.content.Context;

import org.json.JSONObject;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.EffectHistory;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.net.EffectInfo;

class EffectListLoader extends EffectInfo {

    final PixsliderMainFragment fragment;

    EffectListLoader(PixsliderMainFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onEffectInfo(JSONObject jLogEffect) {
        LazyAdapterObject effect = fragment.parseEffect(jLogEffect, true);
        if (effect != null) {
            EffectHistory.add(fragment.getActivity(), effect.effectId, effect.name);
            // Passing true skips the category-4 ExternalApps branch, so the effect opens in
            // ImageActivity unless it is locked and unpurchased.
            fragment.onEffectSelected(fragment.rootView, effect, true);
        } else {
            Utils.logError("FragmentMainLazy",
                    "LazyAdapterObject was Null: Failed to construct LazyAdapterObject");
        }
    }

    /**
     * A failed fetch is ignored: nothing is shown or logged.
     */
    @Override
    public void onFailure() {

    }
}
