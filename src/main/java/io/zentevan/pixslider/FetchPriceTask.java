/*
 * Asks the bound in-app billing service for one effect's product details and caches each returned
 * price in the default shared preferences, then runs the callback. If the service is not bound, it
 * hands the same effect and callback to PreviewVideo.fetchPriceThen. Remote and JSON errors are
 * only logged, so the callback still runs. PriceLoadRunnable later reads the cached price back.
 */
package io.zentevan.pixslider;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import com.obvotra.components.favorites.Utils;

/**
 * This task fetches the price of the corresponding in-app product.
 */
class FetchPriceTask implements Runnable {
    private final PreviewVideo video;
    private final int effectId;
    private final Runnable callback;

    FetchPriceTask(PreviewVideo video, int effectId, Runnable callback) {
        this.video = video;
        this.effectId = effectId;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (video.billingService != null) {
                ArrayList<String> skuList = new ArrayList<String>();
                // The SKU is the package prefix plus the numeric effect id; for example, effect 7
                // gives "io.zentevan.pixslider.7".
                skuList.add("io.zentevan.pixslider." + effectId);
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
                // Calls version 3 of the billing API and queries one-time "inapp" products only.
                Bundle skuDetails = video.billingService.getSkuDetails(
                        3, video.getPackageName(), "inapp", querySkus);

                int response = skuDetails.getInt("RESPONSE_CODE");
                Utils.logInfo("PreviewVideo", "response: " + response);
                // Only response code 0 stores prices; any other code leaves the preferences
                // unchanged.
                if (response == 0) {
                    ArrayList<String> responseList
                            = skuDetails.getStringArrayList("DETAILS_LIST");
                    Utils.logInfo("PreviewVideo", "responseList.size(): " + responseList.size());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(video)
                            .edit();
                    for (String thisResponse : responseList) {
                        JSONObject object = new JSONObject(thisResponse);
                        String sku = object.getString("productId");
                        String price = object.getString("price");
                        Utils.logInfo("PreviewVideo", "sku: " + sku + ", price: " + price);
                        // The key is the productId plus "_price", for example
                        // "io.zentevan.pixslider.7_price", which matches the key PriceLoadRunnable
                        // reads.
                        editor.putString(sku + "_price", price);
                    }
                    // commit blocks until all prices are written, so they are stored before the
                    // callback below runs.
                    editor.commit();
                }
            } else {
                video.fetchPriceThen(effectId, callback);
            }
        } catch (RemoteException e) {
            Utils.logThrowable(e);
        } catch (JSONException e) {
            Utils.logThrowable(e);
        }
        // Runs on every path, including after a logged error and after handing off to
        // fetchPriceThen.
        if (callback != null) {
            callback.run();
        }
    }
}
