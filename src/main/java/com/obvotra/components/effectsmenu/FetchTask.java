/*
 * Started on a new thread by startFetch. It reads generation first, asks for the page after
 * lazyMenu.page, and takes JSON from getLocalJson or from CachedFetcher. It then turns the data
 * array into items through parseEffect and posts them to the UI thread in a PageLoadedTask. Effect
 * tags are gathered into lazyMenu.tags along the way, and the busy flag is written from this
 * thread.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.data.CachedFetcher;
import com.obvotra.components.favorites.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs off the UI thread: checks the connection, then fetches the next page of the list (a copy
 * younger than updateInterval comes from the cache) and hands its items to the UI thread.
 */
class FetchTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    FetchTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    @Override
    public void run() {
        lazyMenu.busy = true;
        Activity activity = lazyMenu.getActivity();
        if (activity == null) {
            // Detached: busy is cleared before returning, since loadNextPage refuses to start
            // while it is set.
            lazyMenu.busy = false;
            return;
        }
        // Captured before the slow work; if clearList runs meanwhile, the number no longer matches
        // and this result belongs to an older list.
        int generation = lazyMenu.generation;
        // Runs synchronously on this background thread, before any fetching.
        new ConnectivityCheckTask(lazyMenu).run();
        // page is 0 after clearList, so a fresh list asks for page 1.
        int page = lazyMenu.page + 1;
        String text = lazyMenu.getLocalJson(activity);
        if (text == null) {
            // The page number sits between baseUrl and urlParams, so page 3 requests baseUrl + "3"
            // + urlParams.
            text = new CachedFetcher(activity).fetch(lazyMenu.baseUrl + page + lazyMenu.urlParams,
                    lazyMenu.updateInterval);
        } else if (page > 1) {
            // A local list comes whole with page 1, so any later page is given an empty data array
            // instead of the same items again.
            text = "{\"data\":[]}";
        }
        JSONObject json = Utils.parseJSON(text);
        JSONArray data = json == null ? null : json.optJSONArray("data");
        // No parseable JSON or no data array, for example when the fetch failed.
        if (data == null) {
            // Nothing shown yet: the failure goes to the UI thread as a null list for this
            // generation and page.
            if (lazyMenu.isGridEmpty()) {
                activity.runOnUiThread(new PageLoadedTask(lazyMenu, null, generation, page));
            } else if (generation == lazyMenu.generation) {
                lazyMenu.busy = false;
                lazyMenu.refreshTask.run();
            }
            return;
        }
        List<LazyAdapterObject> items = new ArrayList<LazyAdapterObject>();
        try {
            for (int i = 0; i < data.length(); i++) {
                JSONObject effect = data.optJSONObject(i);
                // Elements that are not objects, or that parseEffect rejects with null, are
                // skipped along with their tags.
                LazyAdapterObject item = effect == null ? null : lazyMenu.parseEffect(effect, false);
                if (item != null) {
                    items.add(item);
                    // Tags are comma-separated, so "a,b" adds a and b; the sorted set keeps each
                    // tag once across pages.
                    Collections.addAll(lazyMenu.tags, effect.optString("tag").split(","));
                }
            }
        } catch (NullPointerException e) {
            // detached while parsing
            Utils.logThrowable(e);
        }
        // The captured generation and page travel with the items, so the receiver can compare them
        // with the current ones.
        activity.runOnUiThread(new PageLoadedTask(lazyMenu, items, generation, page));
    }
}
