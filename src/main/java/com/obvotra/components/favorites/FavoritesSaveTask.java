/*
 * Rebuilds the saved favorites off the UI thread. The constructor takes the favorite id list.
 * doInBackground fetches each id's JSON and drops ids that yield nothing. It then writes the
 * combined JSON, the remaining ids and their count to default shared preferences in one commit,
 * clears two FavoritesManager caches, and onPostExecute hands the callback to the activity's UI
 * thread.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  FavoritesSaveTask extends AsyncTask<String, Void, Void> {
	
	final JSONObject favoritesJson = new JSONObject();
	
	LinkedList favorites;
	Context context;
	String baseUrl;
	
	Runnable callback;
	
	public FavoritesSaveTask(Context c, String baseUrl, Runnable callback) {
		Utils.logVerbose("Favorites", "AsyncRestoreFromArrayList");
		
		favorites = FavoritesManager.getFavIdList(c);
		context = c;
		this.baseUrl = baseUrl;
		this.callback = callback;
	}
	
	
	protected Void doInBackground(String... params) {
		try {
			// Seeding "data" with an empty array means an empty or fully failed list still saves
			// as a data array, and each later accumulate appends into it.
			favoritesJson.accumulate("data", new JSONArray());
		} catch (JSONException e1) {
			Utils.logThrowable(e1);
		}
		
		if (favorites!=null) {
			for (int i=0; i<favorites.size(); i++) {
				try  {
					
					String favId = (String) favorites.get(i);
					
					JSONObject favJson = FavoritesManager.fetchFavoriteJson(favId, context, baseUrl);
					
					// An id is kept only when its fetch returned JSON and it is non-null and
					// non-empty; otherwise it is removed, so it also drops out of the saved id
					// string and favs_count.
					if (favJson!=null && favId !=null && !favId.equals("")) {
						favoritesJson.accumulate("data", favJson);
					} else {
						FavoritesManager.showErrorToast(context);
						favorites.remove(i);
						// the next entry has moved into this index
						i--;
					}

				} catch (JSONException e) {
					Utils.logError("Favorites", "error parsing json array");
					Utils.logThrowable(e);
				}
			}
		}
		
		final SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		if (p == null) {
			return null;
		}
		SharedPreferences.Editor e = p.edit();
		if (e == null) {
			return null;
		}
		
		if (favoritesJson!=null) {
			e.putString("favoritesJSON", favoritesJson.toString()); 
			e.putString("favoritesJSONP", FavoritesManager.listToString(favorites));
			e.putInt("favs_count", favorites.size());
			Utils.logVerbose("Favorites", favoritesJson.toString());
		} else {
			e.putString("favoritesJSON","{ \"data\":[ ] }");
			e.putInt("favs_count", 0);
			e.putString("favoritesJSONP", FavoritesManager.listToString(favorites));
			Utils.logVerbose("Favorites", "{ \"data\":[ ] }");
		}
		
		e.commit();
		
		// Nulled only after commit, once the new values are stored.
		FavoritesManager.favsCache = null;
		FavoritesManager.favsListCache = null;
		
		return null;
	}
	
	protected void onPostExecute(Void result) { 
		runCallbackOnUi(result);
	}
	
	/**
	 * Runs from onPostExecute; context must be an Activity, since it is cast to post the callback.
	 */
	protected void runCallbackOnUi(Void result) {
		super.onPostExecute(result);
		
		((Activity)context).runOnUiThread(callback);
	}
}
