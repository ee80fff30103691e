/*
 * Adds one purchase on a worker thread started by PurchaseManager.addPurchase, using the JSON
 * object, id list and editor that method loaded under its lock. It fetches the item's JSON,
 * appends it to the data array and the id to the list, then writes the JSON, comma-joined list and
 * count back to shared preferences. After committing it clears PurchaseManager's cached array so
 * the next read re-parses, and it posts the callback to the UI thread.
 */
package com.obvotra.components.purchases;

import android.app.Activity;
import android.content.SharedPreferences;

import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.favorites.Utils;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

final class AddPurchaseTask implements Runnable {
    final String id;
    final Activity activity;
    final String appPackage;
    final JSONObject purchasesJson;
    /**
     * Raw list whose elements are String ids; listToString casts each one.
     */
    final LinkedList purchaseIds;
    final SharedPreferences.Editor editor;
    final Runnable callback;

    AddPurchaseTask(String id, Activity activity, String appPackage,
                    JSONObject purchasesJson, LinkedList purchaseIds,
                    SharedPreferences.Editor editor, Runnable callback) {
        super();
        this.id = id;
        this.activity = activity;
        this.appPackage = appPackage;
        this.purchasesJson = purchasesJson;
        this.purchaseIds = purchaseIds;
        this.editor = editor;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            JSONObject json = FavoritesManager.fetchFavoriteJson(
                    id, activity, appPackage);
            // On Android, accumulate appends to the existing data array, which starts empty when
            // the key had no stored value.
            if (json != null && id != null && !id.equals("")) {
                purchasesJson.accumulate("data", json);
                purchaseIds.add(id);
            } else {
                // A missing JSON or empty id adds nothing; the toast is posted to the UI thread
                // from this worker.
                PurchaseManager.showErrorToast(activity);
            }
        } catch (JSONException e) {
            Utils.logError("BuyItem", "Error in adding value with id " + id);
            Utils.logThrowable(e);
        } catch (Exception e) {
            Utils.logError("BuyItem", "Error in adding value with id " + id);
            Utils.logThrowable(e);
        }
        // Preferences are rewritten even after a failed fetch or an exception, storing the loaded
        // data unchanged.
        String purchasesString = PurchaseManager.listToString(purchaseIds);
        editor.putString("purchases_JSON", purchasesJson.toString());
        if (purchasesString == null) purchasesString = "";
        editor.putString("purchases_list", purchasesString);
        editor.putInt("purchases_count", purchaseIds.size());
        Utils.logVerbose("BuyItem", purchasesString);
        editor.commit();

        // reset cached purchases to force re-parsing from json
        PurchaseManager.cachedPurchases = null;
        // Posted with runOnUiThread because this runs on the worker thread.
        if (callback != null) {
            activity.runOnUiThread(callback);
        }
    }
}
