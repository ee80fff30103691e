/*
 * A dialog card that toggles an effect's favorite state. It looks the effect id up as a string in
 * FavoritesManager, then removes or adds it, shows a short toast and relabels itself so the next
 * tap does the reverse. The fragment's onFavoritesChanged callback is run directly after a removal
 * and handed to addFavorite on an add.
 */
package io.zentevan.pixslider;

import android.widget.Toast;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.dialogs.CardItem;
import com.obvotra.components.favorites.FavoritesManager;

class FavoriteToggleAction extends CardItem {

    private LazyAdapterObject effect;
    final PixsliderMainFragment fragment;

    public FavoriteToggleAction(PixsliderMainFragment fragment, String text, LazyAdapterObject effect) {
        super(text);
        this.fragment = fragment;
        this.effect = effect;
    }

    @Override
    public void onSelected() {
        if (FavoritesManager
                .isFavorite(Integer.toString(effect.effectId),
                        fragment.getActivity())) {
            FavoritesManager
                    .removeFavorite(Integer.toString(effect.effectId),
                            fragment.getActivity());
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getString(R.string.removed),
                    Toast.LENGTH_SHORT).show();
            // The label now offers adding again, the same label createOptionsDialog gives a
            // non-favorite.
            setText(fragment.getString(R.string.add_favorite));
            // onFavoritesChanged can be null, so it is only run when set.
            if (fragment.onFavoritesChanged != null) {
                fragment.onFavoritesChanged.run();
            }
        } else {
            FavoritesManager.addFavorite(
                    Integer.toString(effect.effectId), fragment.getActivity(), fragment.getAppKey(), fragment.onFavoritesChanged);
            // The label switches before the toast, so it reads "remove" as soon as the add is
            // requested.
            setText(fragment.getString(R.string.remove_favorite));
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getString(R.string.added),
                    Toast.LENGTH_SHORT).show();
        }

    }
}
