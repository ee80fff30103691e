// Stand-in for the Google Play billing service the app binds: the user owns nothing and no purchase can be made.
// Only a test's own call to setOwnedForTest marks an item owned.
package com.android.vending.billing;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInBillingService extends Service {

	private static final int RESULT_OK = 0;
	private static final int RESULT_BILLING_UNAVAILABLE = 3;
	private static final int RESULT_ITEM_ALREADY_OWNED = 7;

	/** Owned in-app SKU to its purchase time. */
	private static final Map<String, Long> owned = new LinkedHashMap<String, Long>();

	public static void setOwnedForTest(String sku) {
		synchronized (owned) {
			owned.put(sku, System.currentTimeMillis());
		}
	}

	public static void clearOwned() {
		synchronized (owned) {
			owned.clear();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new Billing();
	}

	private static class Billing extends IInAppBillingService.Stub {

		@Override
		public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
			// No store here to price anything.
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
			return result;
		}

		@Override
		public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
				String developerPayload) {
			Bundle result = new Bundle();
			boolean isOwned;
			synchronized (owned) {
				isOwned = owned.containsKey(sku);
			}
			result.putInt("RESPONSE_CODE", isOwned ? RESULT_ITEM_ALREADY_OWNED : RESULT_BILLING_UNAVAILABLE);
			return result;
		}

		@Override
		public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
			ArrayList<String> skus = new ArrayList<String>();
			ArrayList<String> data = new ArrayList<String>();
			ArrayList<String> signatures = new ArrayList<String>();
			if ("inapp".equals(type)) {
				synchronized (owned) {
					for (Map.Entry<String, Long> item : owned.entrySet()) {
						skus.add(item.getKey());
						data.add(purchaseJson(packageName, item.getKey(), item.getValue()));
						signatures.add("");
					}
				}
			}
			Bundle result = new Bundle();
			result.putInt("RESPONSE_CODE", RESULT_OK);
			result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
			result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
			result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
			return result;
		}

		private static String purchaseJson(String packageName, String sku, long time) {
			try {
				JSONObject purchase = new JSONObject();
				purchase.put("packageName", packageName);
				purchase.put("productId", sku);
				purchase.put("purchaseTime", time);
				purchase.put("purchaseState", 0);
				purchase.put("purchaseToken", sku + "." + time);
				return purchase.toString();
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
