package com.obvotra.components.effectsmenu;

import android.support.v7.widget.SearchView;

/**
 * A submitted search text lists the search category's effects for it.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener {
	final LazyMenuAbs lazyMenu;
	final SearchView.SearchAutoComplete autoComplete;
	final int searchCategory;

	SearchQueryListener(LazyMenuAbs lazyMenu, SearchView.SearchAutoComplete autoComplete, int searchCategory) {
		this.lazyMenu = lazyMenu;
		this.autoComplete = autoComplete;
		this.searchCategory = searchCategory;
	}

	@Override
	public boolean onQueryTextSubmit(String text) {
		lazyMenu.search(text, searchCategory, autoComplete);
		return true;
	}

	@Override
	public boolean onQueryTextChange(String text) {
		return false;
	}
}
