/*
 * Runs on the fragment's handler for onRelatedSearch: it appends the related text to the search
 * field, then passes that same text and field to fragment.search.
 */
package io.zentevan.pixslider;

class AppendSearchTextRunnable implements Runnable {

    final PixsliderMainFragment fragment;
    final String text;

    AppendSearchTextRunnable(PixsliderMainFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.searchAutoComplete.append(text);
        fragment.search(text, 4, fragment.searchAutoComplete);
    }
}
