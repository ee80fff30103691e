/*
 * Rebuilds purchases_JSON from scratch by fetching the JSON for every id in the stored purchase
 * list on a background thread, dropping each id whose fetch fails and posting an error toast for
 * it. The list is read in the constructor, so it reflects preferences at that moment.
 * doInBackground writes the new JSON, the trimmed list and its count, then clears
 * PurchaseManager's cache; onPostExecute posts the callback.
 */
package com.obvotra.components.purchases;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.favorites.Utils;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestorePurchasesTask extends AsyncTask<String, Void, Void> {
    final JSONObject resultJson = new JSONObject();
    LinkedList purchaseIds;
    Activity context;
    String appPackage;
    Runnable callback;

    public RestorePurchasesTask(Activity activity, String appPackage, Runnable callback) {
        Utils.logVerbose("BuyItem", "AsyncRestoreFromArrayList");
        this.purchaseIds = PurchaseManager.getPurchasesList(activity);
        this.context = activity;
        this.appPackage = appPackage;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... urls) {

        try {
            // Starts data as an empty array, so each later accumulate appends to it and the saved
            // JSON still has an array when every fetch fails.
            resultJson.accumulate("data", new JSONArray());
        } catch (JSONException e) {
            Utils.logThrowable(e);
        }

        // fetch all purchases and save again in prefs
        if (purchaseIds != null) {
            for (int i = 0; i < purchaseIds.size(); i++) {

                try {
                    // get id
                    String id = (String) purchaseIds.get(i);

                    // get json for purchase
                    JSONObject json = FavoritesManager.fetchFavoriteJson(
                            id, context, appPackage);
                    if(json != null && id != null && !id.equals(""))
                    {
                        resultJson.accumulate("data", json);
                    }
                    else {
                        // The toast is posted to the UI thread because this runs in the
                        // background.
                        PurchaseManager.showErrorToast(context);
                        // Stepping i back keeps the next id from being skipped. Example: in a, b,
                        // c, if b fails at index 1 it is removed, c moves to 1, and i returns to 0
                        // before the loop advances it to 1.
                        purchaseIds.remove(i);
                        // the next id moved into this index
                        i--;
                    }

                } catch (JSONException e) {
                    Utils.logError("BuyItem", "error parsing json array");
                    Utils.logThrowable(e);
                }
            }
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                if (resultJson != null) {
                    editor.putString("purchases_JSON", resultJson.toString());
                    // The list and count are written after failures were removed, so they match
                    // the fetched JSON.
                    editor.putString("purchases_list", PurchaseManager.listToString(purchaseIds));
                    editor.putInt("purchases_count", purchaseIds.size());
                    Utils.logVerbose("BuyItem", resultJson.toString());
                }
                else {
                    editor.putString("purchases_list", "{ \"data\":[ ] }");
                    editor.putString("purchases_list", PurchaseManager.listToString(purchaseIds));
                    editor.putInt("purchases_count", 0);
                    Utils.logVerbose("BuyItem", "{ \"data\":[ ] }");
                }
                editor.commit();
                // reset cached purchases to force re-parsing from json
                PurchaseManager.cachedPurchases = null;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (callback != null) {
            // onPostExecute already runs on the main thread, so runOnUiThread runs the callback at
            // once.
            context.runOnUiThread(callback);
        }
    }
}
