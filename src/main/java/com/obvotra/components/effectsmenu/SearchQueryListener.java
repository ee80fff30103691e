/*
 * Connects one search view and its suggestion dropdown to the lazy menu for one search category.
 * Submitting runs lazyMenu.search, and each keystroke refills the dropdown from lazyMenu.tags.
 * Picking a suggestion clears the text and starts lazyMenu.onRelatedSearch with that tag.
 */
package com.obvotra.components.effectsmenu;

import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

/**
 * A submitted search text lists the search category's effects for it. While typing, the tags of
 * the listed effects are offered; a chosen tag replaces the typed text and is searched as related.
 */
class SearchQueryListener implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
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
        // True tells the SearchView the submit is handled, so it starts no search of its own.
        lazyMenu.search(text, searchCategory, autoComplete);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        // The dropdown's adapter has to be an ArrayAdapter of strings, set up before typing
        // starts, or this cast fails.
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> suggestions = (ArrayAdapter<String>) autoComplete.getAdapter();
        suggestions.clear();
        // tags is locked while it is copied, so a writer that locks it too can't change it
        // mid-copy.
        synchronized (lazyMenu.tags) {
            suggestions.addAll(lazyMenu.tags);
        }
        // False lets the SearchView go on with its own handling of the change.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition yields the adapter's string at that row.
        String tag = (String) parent.getItemAtPosition(position);
        autoComplete.setText("");
        lazyMenu.onRelatedSearch(tag);
    }
}
