/*
 * Held by LazyMenuAbs as onFavoritesChanged; when run, it reloads only if the fragment is added
 * and its isFavorites override returns true.
 */
package com.obvotra.components.effectsmenu;

/**
 * The favourites changed: the favourites list is loaded again.
 */
class FavoritesChangedTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    FavoritesChangedTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        if (lazyMenu.isAdded() && lazyMenu.isFavorites())
            lazyMenu.reloadList();
    }
}
