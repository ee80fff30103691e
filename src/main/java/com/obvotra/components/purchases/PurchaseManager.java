/*
 * Keeps the record of purchased items in default shared preferences under purchases_JSON (an
 * object whose data array holds one fetched JSON per item, each with an effid), purchases_list
 * (ids joined with leading commas) and purchases_count, plus check_time for the daily subscription
 * check. Preference reads and writes go through purchasesLock, and the parsed data array is kept
 * in cachedPurchases, which every writer clears after committing. addPurchase and replacePurchases
 * hand fetching and rewriting to AddPurchaseTask and RestorePurchasesTask, which run off the UI
 * thread.
 */
package com.obvotra.components.purchases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseManager {
    private static String tag = "BuyItem";

    // protects access to the shared preferences used to store purchases
    private static Object purchasesLock = new Object();
    // cached json of purchases
    static JSONArray cachedPurchases = null;

    public static boolean needsSubscriptionCheck(Context context) {
        // A missing check_time reads as -1, so the first call always reports that a check is
        // needed; replacePurchases stamps it.
        Long lastCheck = PreferenceManager.getDefaultSharedPreferences(context).getLong("check_time", -1L);
        boolean needsCheck = false;
        //One day with milliseconds
        if (System.currentTimeMillis() > lastCheck + 24 * 60 * 60 * 1000) {
            Utils.logInfo(tag, "not checking subscription " + new Date(System.currentTimeMillis()) +
                    " valid until " + new Date(lastCheck + 24 * 60 * 60 * 1000));
            needsCheck = true;
        }
        return needsCheck;
    }

    public static void showAlertDialog(Context activity, String message) {
        // display a dialog with the message
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message);
        // A null listener still lets the button dismiss the dialog.
        builder.setNeutralButton(activity.getString(StringIds.ok_normal), null);
        Utils.logDebug(tag, "Showing alert dialog: " + message);
        builder.create().show();
    }

    /**
     * Every id gets a leading comma, so ids 12 and 40 become ",12,40"; null or empty input gives
     * "". Elements must be Strings or the cast throws.
     */
    static String listToString(LinkedList purchaseIds) {
        Utils.logVerbose(tag, "ArrayList_toString");
        String toReturn = "";
        if ((purchaseIds != null) && (purchaseIds.size() > 0)) {
            Utils.logVerbose(tag, "size > ");
            for (int i = 0; i < purchaseIds.size(); i++) {
                toReturn += "," + ((String)purchaseIds.get(i));
            }
        } else {
            Utils.logVerbose(tag, "size 0");
            toReturn = "";
        }

        return toReturn;
    }

    /**
     * Splits on commas, trims each piece and keeps only entries that parse as int, dropping
     * duplicates while keeping first-seen order. Example: ",12, 40,x,12" gives 12 and 40. A null
     * string throws at split and yields an empty list.
     */
    private static LinkedList parsePurchaseList(String versions) {
        LinkedList toReturn;
        try {
            Utils.logVerbose(tag, "ArrayList_parser");
            String arrayOfVersion[] = versions.split(",");
            LinkedList parsedList = new LinkedList(Arrays.asList(arrayOfVersion));
            toReturn = new LinkedList();
            Utils.logVerbose(tag, "!" + listToString(parsedList) + "!");
            if (parsedList.size() != 0){
                for (String item : (LinkedList<String>) parsedList) {
                    try {
                        if (!item.equals("")) {
                            String newF = item.trim();
                            // only numeric ids are accepted
                            Integer.parseInt(newF);
                            // skip ids that are already in the list
                            if (!toReturn.contains(newF)) {
                                toReturn.add(newF);
                            }
                        }
                    } catch (NumberFormatException e) {
                        Utils.logError(tag, "Not int");
                        Utils.logThrowable(e);
                    } catch (Exception e) {
                        Utils.logThrowable(e);
                    }
                }
            }
        } catch (NullPointerException e) {
            Utils.logThrowable(e);
            toReturn = new LinkedList();
        }
        return toReturn;
    }

    static void showErrorToast(Activity context) {
        context.runOnUiThread(new ErrorToastRunnable(context));
    }

    /**
     * Restores the purchases previously made
     */
    public static void restorePurchasesAsync(Activity activity, String appPackage,
                                             Runnable callback) {
        // Effids in the stored JSON are merged into purchases_list first, so the task, which reads
        // that list in its constructor, refetches them as well.
        refreshPurchasesFromJson(activity);
        // AsyncTask requires execute to be called on the main thread, so callers of this method
        // must be on it.
        RestorePurchasesTask restoreTask = new RestorePurchasesTask(activity, appPackage, callback);
        restoreTask.execute();
    }

    /**
     * Adds every effid from the stored data array that is not yet in purchases_list, then rewrites
     * the list. Nothing is written when the array cannot be read.
     */
    public static void refreshPurchasesFromJson(Context context) {
        Utils.logVerbose(tag, "refreshFavoritesFromJSON");

        //Getting the json of all the data you need
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        JSONArray favArray = getPurchasesJsonArray(context);
        LinkedList purchaseList = getPurchasesList(context);
        Utils.logVerbose(tag, "!" + favArray + "!");
        if (favArray != null) {
            for (int i = 0; i < favArray.length(); i++) {
                try {
                    JSONObject jsonObject = favArray.getJSONObject(i);
                    String id = jsonObject.getString("effid");
                    // isPurchased rereads the stored list, not the local purchaseList being
                    // extended.
                    if (!id.equals("") && (id != null) && !isPurchased(context, id)) {
                        purchaseList.add(id);
                    }
                } catch (JSONException e) {
                    Utils.logError(tag, "error parsing json array");
                    Utils.logThrowable(e);
                }
            }
            if (preferences != null) {
                SharedPreferences.Editor editor = preferences.edit();
                if ((editor != null) && (purchaseList != null)) {
                    editor.putString("purchases_list", listToString(purchaseList));
                    Utils.logVerbose(tag, listToString(purchaseList));
                    editor.commit();
                    // reset cached purchases to force re-parsing from json
                    cachedPurchases = null;
                }
            }
        }
    }

    /**
     * Ids whose effid is already in the data array are ignored. The lock covers only the
     * preference reads and the thread start; the task's write happens later, outside it.
     */
    public static void addPurchase(Activity activity, String id, String appPackage, Runnable callback) {
		if (!isPurchasedInJson(activity, id)) {
			synchronized (purchasesLock) {
				Utils.logVerbose(tag, "addPurchase");
				Utils.logInfo(tag, "id " + id);
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
				SharedPreferences.Editor editor = preferences.edit();

				JSONObject purchasesJson = Utils.parseJSON(preferences.getString("purchases_JSON",
						"{ \"data\":[ ] }"));
				LinkedList purchaseIds = parsePurchaseList(preferences.getString("purchases_list", ""));
				AddPurchaseTask addPurchaseTask = new AddPurchaseTask(id, activity, appPackage, purchasesJson,
						purchaseIds, editor, callback);
				new Thread(addPurchaseTask).start();
			}
		}
    }

    public static void replacePurchases(Activity activity, ArrayList ids,
					String appPackage, Runnable callback) {
        // Each id is the text after a string's last dot, so "a.b.57" gives "57"; a string without
        // a dot is used whole, as lastIndexOf returns -1.
        LinkedList purchaseIds = new LinkedList<String>();
        // the purchase id is the text after the last dot
        for (String skuDetails : (ArrayList<String>) ids) {
            Utils.logInfo(tag, "sku: " + skuDetails.substring(skuDetails.lastIndexOf(".") + 1));
            purchaseIds.add(skuDetails.substring(skuDetails.lastIndexOf(".") + 1));
        }
        Utils.logDebug(tag, "purchase_count: " + purchaseIds.size());

        synchronized (purchasesLock) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
            SharedPreferences.Editor editor = preferences.edit();
            // reset purchases, any previous will be restored again
            editor.putString("purchases_list", listToString(purchaseIds));
            editor.putInt("purchases_count", purchaseIds.size());
            // Stamping now makes needsSubscriptionCheck return false for the next 24 hours.
            editor.putLong("check_time", System.currentTimeMillis());
            editor.commit();

            // reset cached purchases to force re-parsing from json
            cachedPurchases = null;

            // Called while holding purchasesLock; Java monitors are reentrant, so the nested
            // locking in getPurchasesList works on this thread.
            restorePurchasesAsync(activity, appPackage, callback);
        }
    }

    /**
     * Linear search in a list parsed fresh from preferences on each call. A null id throws inside
     * the loop, which is logged and ends the search with false.
     */
    public static boolean isPurchased(Context context, String id) {
        boolean purchased = false;

        Utils.logVerbose(tag, "isPurchased");

        synchronized (purchasesLock) {
            // get purchases
            LinkedList purchaseIds = getPurchasesList(context);

            for (int i = 0; i < purchaseIds.size(); i++) {
                try {
                    if (id.equals((String) purchaseIds.get(i))) {
                        purchased = true;
                        break;
                    }
                } catch (Exception e) {
                    Utils.logError(tag, "Error parsing ArrayList<String> array "+purchaseIds);
                    Utils.logThrowable(e);
                    break;
                }
            }
        }

        return purchased;
    }

    /**
     * Searches the cached data array for a matching effid; entries that are not objects or lack
     * effid are logged and skipped.
     */
    public static boolean isPurchasedInJson(Context context, String id) {
        boolean purchased = false;

        // get purchases json
        JSONArray purchaseFavs = getPurchasesJsonArray(context);

        if (purchaseFavs != null && purchaseFavs.length() > 0) {
            for (int i = 0; i < purchaseFavs.length(); i++) {
                try {
                    JSONObject id_theme = purchaseFavs.getJSONObject(i);
                    if (id.equals(id_theme.getString("effid"))) {
                        purchased = true;
                        break;
                    }
                } catch (Exception e) {
                    Utils.logError(tag, "error parsing json array "+purchaseFavs);
                    Utils.logThrowable(e);
                }
            }
        }
        return purchased;
    }

    /**
     * Returns the cached array itself, or parses the stored JSON and caches its data array.
     * Returns null when there is no usable context or no data key.
     */
    private static JSONArray getPurchasesJsonArray(Context context) {
        Utils.logVerbose(tag, "getPurchasesArray");

        JSONArray purchaseFavs = null;

        // use previously parsed version
        if (cachedPurchases != null) {
            Utils.logVerbose(tag, "cache PurchasesArray");
            purchaseFavs = cachedPurchases;
        } else {
            if ((context != null) && (context.getApplicationContext() != null)) {
                // get purchases json
                JSONObject purchasesJson = getPurchasesJsonObject(context);
                try {
                    purchaseFavs = purchasesJson.getJSONArray("data");
                    cachedPurchases = purchaseFavs;
                } catch (JSONException e) {
                    Utils.logError(tag, "Error in getting JSON "+purchasesJson.toString());
                    Utils.logThrowable(e);
                }
            }
        }

        return purchaseFavs;
    }

    /**
     * Each call parses into a new list, so callers may change it without affecting preferences or
     * other callers.
     */
    static LinkedList getPurchasesList(Context context) {
        Utils.logVerbose(tag, "getPurchasesDictParalel");

        LinkedList purchasesList;
        synchronized (purchasesLock) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

            String purchasesString = preferences.getString("purchases_list", "");
            purchasesList = parsePurchaseList(purchasesString);
        }
        return purchasesList;
    }

    private static JSONObject getPurchasesJsonObject(Context context) {
        Utils.logVerbose(tag, "getPurchasesDict");
        return Utils.parseJSON(getPurchasesJson(context));
    }

    /**
     * Falls back to an empty data array when nothing is stored.
     */
    public static String getPurchasesJson(Context context) {
        Utils.logVerbose(tag, "getPurchasesJSON");
        String purchases_string;
        synchronized (purchasesLock) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            purchases_string = preferences.getString("purchases_JSON", "{ \"data\":[ ] }");
        }

        return purchases_string;
    }

    /**
     * Whatever count the last writer stored; 0 if none.
     */
    public static int getPurchasesCount(Context context) {
        int purchases_count;
        synchronized (purchasesLock) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            purchases_count = preferences.getInt("purchases_count", 0);
        }
        return purchases_count;
    }

}
