/*
 * Fetches one effect's JSON and adds it to the stored favorites on a background thread, then saves
 * the result and notifies the caller on the UI thread. addFavorite reads both stored values into
 * favsJson and favIds and passes them to this task with an editor. The task changes and commits
 * them, then clears the caches in FavoritesManager so the next read parses the saved strings
 * again.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.SharedPreferences;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

final class AddFavoriteTask implements Runnable {

    final String favId;
    final Activity activity;
    final String baseUrl;
    final JSONObject favsJson;
    final LinkedList favIds;
    final SharedPreferences.Editor editor;
    final Runnable callback;

    AddFavoriteTask(String favId, Activity activity, String baseUrl,
            JSONObject favsJson, LinkedList favIds,
            SharedPreferences.Editor editor, Runnable callback){
        this.favId = favId;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.favsJson = favsJson;
        this.favIds = favIds;
        this.editor = editor;
        this.callback = callback;
    }

    public void run() {
        JSONObject jObject = null;

        try {
            jObject = FavoritesManager.fetchFavoriteJson(favId, activity, baseUrl);

            // A null or empty id, or a fetch that returns no object, adds nothing and shows the
            // error toast instead. With the default stored object, accumulate appends to the
            // existing "data" array.
            if ((jObject != null) && (favId != null) && (!favId.equals(""))) {
                favsJson.accumulate("data", jObject);
                favIds.add(favId);
            } else {
                FavoritesManager.showErrorToast(activity);
            }
        } catch (JSONException e) {
            Utils.logError("Favorites", "Error in adding value with id " + favId);
            Utils.logThrowable(e);
        } catch (Exception e) {
            Utils.logError("Favorites", "Error in adding value with id " + favId);
            Utils.logThrowable(e);
        }

        // The preferences are written even after a failure, so they are rewritten from the
        // unchanged snapshots. favs_count always equals the size of the id list.
        String favStrP = FavoritesManager.listToString(favIds);

        editor.putString("favoritesJSON", favsJson.toString());
        editor.putString("favoritesJSONP", (favStrP != null) ? favStrP : "");
        editor.putInt("favs_count", favIds.size());
        Utils.logVerbose("Favorites", (favStrP != null) ? favStrP : "");
        editor.commit();
        FavoritesManager.favsCache = null;
        FavoritesManager.favsListCache = null;
        // The callback is posted to the UI thread because run executes on the worker thread that
        // addFavorite starts.
        if (callback != null)
            activity.runOnUiThread(callback);
    }
}
