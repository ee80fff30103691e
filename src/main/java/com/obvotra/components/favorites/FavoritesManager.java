/*
 * Keeps favorite effects in the default SharedPreferences. "favoritesJSON" holds an object whose
 * "data" array has one fetched object per favorite, each with an "effid". "favoritesJSONP" holds
 * the ids as a comma-separated string, and "favs_count" stores their number. getFavsArray caches
 * the parsed array, and each commit here is followed by nulling both caches so the next read
 * parses again. Backup and restore copy only the id string to and from a file on external storage,
 * and the three dialogs pass their confirm buttons to listener classes that call back into these
 * methods.
 */
package com.obvotra.components.favorites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;

import com.obvotra.components.StringIds;
import com.obvotra.components.files.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavoritesManager {

	/**
	 * The parsed "data" array, filled lazily by getFavsArray. null means the next read parses the
	 * preference again.
	 */
	static JSONArray favsCache = null;
	static List favsListCache = null;

	/**
	 * Guards the read-modify-commit steps in add, remove and clear. AddFavoriteTask commits after
	 * addFavorite has released this lock.
	 */
	private final static Object favsLock = new Object();

	/**
	 * Copies the whole cache folder named cat into the favorite's directory, but only when cat is
	 * in the stored JSON array.
	 */
	public static void exportFavoriteDir(Activity ac, String cat) {
		if (isFavorite(cat, ac.getBaseContext())) {
			File imageDir = getFavDir(ac.getBaseContext(), cat);

			File cacheDir = new File(ac.getApplication().getExternalCacheDir() + "/" + cat);

			FileUtils.copyDirectory(cacheDir, imageDir, 1024);
		}
	}

	/**
	 * Returns the favorites path of file for cat, or null when cat is not a favorite, its folder
	 * can't be made, or the file is in neither directory. With hd the name gets an "HD_" prefix,
	 * so "a.jpg" becomes "HD_a.jpg", while the cache lookup uses the plain name.
	 */
	public static String getFavoriteFilePath(Activity ac, String cat, String file, boolean hd) {
		if (isFavorite(cat, ac.getBaseContext())) {
			String prefix = "";
			if (hd)
				prefix = "HD_";

			File imageDir = getFavDir(ac.getBaseContext(), cat);
			if (imageDir == null)
				return null;

			String favpath = imageDir.getAbsolutePath() + "/" + prefix + file;

			Utils.logDebug("Favorites", "FavCacheElem path: " + favpath);

			// there already is a file
			if ((new File(favpath).exists()) && (new File(favpath).length() > 0)){
				return favpath;
			// there is a file in cache
			} else {
				File cacheDir = new File(ac.getApplication().getExternalCacheDir() + "/" + cat);
				if (cacheDir.exists() && Arrays.asList(cacheDir.list()).contains(file)) {
					FileUtils.copyDirectory(cacheDir, imageDir, 1024);
					return favpath;
				}
			}
		}
		return null;
	}

	/**
	 * Maps each known package name, including paired variants, to the name used for the backup
	 * folder and file. Any other package throws IllegalStateException, which the backup and
	 * restore paths do not catch.
	 */
	static String getAppName(Context _c) {
		String pName = _c.getPackageName();
		String appName;
		if (pName.equals("com.paintle") || pName.equals("com.paintlefull")) {
			appName = "Paintle";
		} else if (pName.equals("com.photofacer") || pName.equals("com.photofacerfull")) {
			appName = "PhotoFacer";
		} else if (pName.equals("io.zentevan.photomodifier")) {
			appName = "PhotoModifier";
		} else if (pName.equals("com.photomontager") || pName.equals("com.photomontagerfull")) {
			appName = "PhotoMontager";
		} else if (pName.equals("com.obvotra.pixanimator")) {
			appName = "Pixanimator";
		} else if (pName.equals("com.superbanner") || pName.equals("com.superbannerfull")) {
			appName = "SuperBanner";
		} else if (pName.equals("com.superphoto") || pName.equals("com.superphotofull")) {
			appName = "SuperPhoto";
		} else if (pName.equals("io.zentevan.supervideo")) {
			appName = "SuperVideo";
		} else if (pName.equals("io.zentevan.pixslider")) {
			appName = "Pixslider";
		} else {
			throw new IllegalStateException("Package name not register");
		}
		return appName;
	}


	//get favorites directory
	private static File getFavoritesDir(String dirname) {
		// mkdirs also returns false when the folder already exists, so this error log alone does
		// not mean the folder is missing.
		Utils.logVerbose("Favorites", Environment.getExternalStorageDirectory().getAbsolutePath());
		File file = new File(Environment.getExternalStorageDirectory(), dirname);

		//create the directory if necessary
		if (!file.mkdirs()) {
			Utils.logError("Favorites", "Directory not created");
		}
		return file;
	}

	/* Checks if external storage is available for read and write */
	private static boolean isExternalStorageMounted() {
		// Only MEDIA_MOUNTED counts, so a read-only mount or any other state returns false.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return true;
		}
		return false;
	}

	/**
	 * The custom style is used only when style is non-zero and the SDK is Lollipop or newer. The
	 * dialog cannot be cancelled, so only its two buttons close it.
	 */
	@SuppressLint("NewApi")
	public static void showRestoreDialog(final Activity ac, final String baseUrl, final Runnable doOnFinish, final SwipeRefreshLayout ref, int style) {
		Utils.logVerbose("Favorites", "RestoreFavs_showDialogSure");
		android.app.AlertDialog.Builder builder;

		if (style != 0 && AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new android.app.AlertDialog.Builder(ac, style);
		} else {
			builder = new android.app.AlertDialog.Builder(ac);
		}
		builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(ac.getString(StringIds.restore_favorites))
				.setCancelable(false)
				.setMessage(ac.getString(StringIds.favorites_restored_dialog))
				.setPositiveButton(StringIds.ok, new RestoreConfirmListener(ref, ac, baseUrl, doOnFinish))
				.setNegativeButton(ac.getString(StringIds.cancel), new DismissRestoreListener())
				.show();

	}

	/**
	 * Uses the same theme and cancel rules as showRestoreDialog; the confirm button runs
	 * BackupConfirmListener.
	 */
	@SuppressLint("NewApi")
	public static void showBackupDialog(final Activity ac, final String baseUrl, final Runnable doOnFinish, final SwipeRefreshLayout ref, int style) {
		Utils.logVerbose("Favorites", "SaveFavs_showDialogSure");
		android.app.AlertDialog.Builder builder;

		if (style != 0 && AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new android.app.AlertDialog.Builder(ac, style);
		} else {
			builder = new android.app.AlertDialog.Builder(ac);
		}
		builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(ac.getString(StringIds.backup_favorites))
				.setCancelable(false)
				.setMessage(ac.getString(StringIds.favorites_backup_dialog))
				.setPositiveButton(StringIds.ok, new BackupConfirmListener(ref, ac, baseUrl, doOnFinish))
				.setNegativeButton(ac.getString(StringIds.cancel), new DismissBackupListener());
		builder.create().show();
	}

	//save the favorites
	static void saveFavorites(final Activity ac, final String baseUrl, final Runnable doOnFinish) {
		// syncFavorites runs first because its synchronous merge of JSON ids updates the stored
		// list before it is read below. The task it starts is not awaited. The file is overwritten
		// with the comma-joined ids, for example "12,7".
		Utils.logVerbose("Favorites", "saveFavorites");

		syncFavorites(ac, baseUrl, doOnFinish);

		String favs = listToString(getFavIdList(ac));

		if (isExternalStorageMounted()) {
			try {
				//get the directory
				File path = getFavoritesDir(getAppName(ac));
				Utils.logVerbose("Favorites", path.toString());
				//get the file
				File file = new File(path + "/" + "favs" + "_" + getAppName(ac) + ".data");

				// open the file for writing
				try (FileOutputStream outputStream = new FileOutputStream(file)) {
					outputStream.write(favs.getBytes());
				}
			} catch (IOException e) {
				Utils.logThrowable(e);
			}
		} else {
			showErrorToast(ac);
		}
	}

	/**
	 * ac must be an Activity, or the cast throws ClassCastException. Posting to the UI thread lets
	 * AddFavoriteTask call this from its worker thread.
	 */
	static void showErrorToast(Context ac) {
		((Activity) ac).runOnUiThread(new ShowErrorToast(ac));
	}

	//restore the favorites
	public static int restoreFavorites(final Activity ac, final String baseUrl, final Runnable doOnFinish) {
		// Replaces "favoritesJSONP" with the distinct integer ids from the backup file;
		// "favoritesJSON" is not changed here. For file text "5, 5,x,9" the list becomes "5,9" and
		// 2 is returned. If storage is not mounted, nothing is stored and 0 is returned.
		Utils.logVerbose("Favorites", "restoreFavorites");

		LinkedList ids = null;

		String favs = "";

		if (isExternalStorageMounted()) {
			//get path
			File path = getFavoritesDir(getAppName(ac));
			Utils.logVerbose("Favorites", path.toString());

			favs = Utils.readFileToString(path + "/" + "favs" + "_" + getAppName(ac) + ".data");

			ids = parseIdList(favs);
		} else {
			showErrorToast(ac);
		}

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());
		if (sp != null) {
			SharedPreferences.Editor favEdit = sp.edit();
			if (favEdit != null)
				if (ids != null) {
					favEdit.putString("favoritesJSONP", listToString(ids));
					Utils.logVerbose("Favorites", listToString(ids));
					favEdit.commit();
					favsCache = null;
					favsListCache = null;
					// syncFavorites then merges any effid still in the JSON array back into the
					// restored list.
					syncFavorites(ac, baseUrl, doOnFinish);
				}
		}

		return (ids != null) ? ids.size() : 0;
	}

	/**
	 * Merges JSON ids into the id list, then starts FavoritesSaveTask. Callers pass the app key
	 * (the prefix of an effect's JSON URL) as baseUrl.
	 */
	public static void syncFavorites(Context ac, String baseUrl, Runnable doOnFinish) {
		refreshFavoritesFromJSON(ac);
		new FavoritesSaveTask(ac, baseUrl, doOnFinish).execute();
	}

	/**
	 * Uses the same theme and cancel rules as showRestoreDialog; the confirm button runs
	 * ClearConfirmListener.
	 */
	@SuppressLint("NewApi")
	public static void showClearDialog(final Activity ac, final String baseUrl, final Runnable doOnFinish, int style) {
		Utils.logVerbose("Favorites", "clearFavs_showDialogSure");
		android.app.AlertDialog.Builder builder;

		if (style != 0 && AppConfig.sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new android.app.AlertDialog.Builder(ac, style);
		} else {
			builder = new android.app.AlertDialog.Builder(ac);
		}
		builder.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(ac.getString(StringIds.clear_favorites))
				.setCancelable(false)
				.setMessage(ac.getString(StringIds.sure_confirm))
				.setPositiveButton(StringIds.ok, new ClearConfirmListener(ac, baseUrl, doOnFinish))
				.setNegativeButton(ac.getString(StringIds.cancel), new DismissClearListener())
				.show();

	}


	/**
	 * Appends each "effid" from the JSON array that is not yet in the stored string, then writes
	 * the merged string back. isFavoriteInList reads the stored string, not ids, so an effid that
	 * repeats within the array is appended twice. The repeat is removed only when parseIdList next
	 * reads the string. Nothing is written when the array is null.
	 */
	public static void refreshFavoritesFromJSON(Context ac) {
		Utils.logVerbose("Favorites", "refreshFavoritesFromJSON");

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());

		JSONArray temp = getFavsArray(ac);
		LinkedList ids = getFavIdList(ac);

		Utils.logVerbose("Favorites", "!" + temp + "!");

		if (temp != null) {
			for (int i = 0; i < temp.length(); i++) {
				try {
					String category = temp.getJSONObject(i).getString("effid");
					if (!category.equals("") && (category != null) && (!isFavoriteInList(category, ac))) {
						ids.add(category);
					}
				} catch (JSONException e) {
					Utils.logError("Favorites", "error parsing json array");
					Utils.logThrowable(e);
				}
			}

			if (sp != null) {
				SharedPreferences.Editor favEdit = sp.edit();
				if (favEdit != null) {
					if (ids != null) {
						favEdit.putString("favoritesJSONP", listToString(ids));
						Utils.logVerbose("Favorites", listToString(ids));
						favEdit.commit();
						favsCache = null;
						favsListCache = null;
					}
				}
			}

		}
	}

	/**
	 * Removes both keys and starts a sync while still holding favsLock. Later reads fall back to
	 * the empty defaults.
	 */
	static void clearFavorites(Context ac, String baseUrl, Runnable doOnFinish) {
		Utils.logVerbose("Favorites", "clearFavorites");

		synchronized (favsLock) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());
			SharedPreferences.Editor favEdit = sp.edit();
			favEdit.remove("favoritesJSON");
			favEdit.remove("favoritesJSONP");
			favEdit.commit();
			favsCache = null;
			favsListCache = null;

			syncFavorites(ac, baseUrl, doOnFinish);
		}
	}

	/**
	 * Scans the id list, which is parsed fresh from the preferences on each call, so only
	 * committed ids match.
	 */
	private static boolean isFavoriteInList(String category, Context ac) {
		Utils.logVerbose("Favorites", "isFavoriteParalel");
		boolean result = false;
		LinkedList ids = getFavIdList(ac);
		for (int i = 0; i < ids.size(); i++) {
			try {
				if (category.equals(ids.get(i))) {
					result = true;
					return result;
				}
			} catch (Exception e) {
				Utils.logError("Favorites", "error parsing ArrayList<String> array " + ids);
				Utils.logThrowable(e);
			}
		}
		return result;
	}


	//check if the category is a favorite
	public static boolean isFavorite(String category, Context ac) {
		// Checks the JSON array, not the id string. An entry that fails to parse is logged and the
		// scan continues.
		boolean result = false;
		JSONArray temp = getFavsArray(ac);

		if (temp != null && temp.length() > 0) {
			for (int i = 0; i < temp.length(); i++) {
				try {
					if (category.equals(temp.getJSONObject(i).getString("effid"))) {
						result = true;
						return result;
					}
				} catch (Exception e) {
					Utils.logError("Favorites", "error parsing json array " + temp);
					Utils.logThrowable(e);
				}
			}

		}
		return result;
	}

	/**
	 * Joins ids with commas and no spaces: ["12","7"] gives "12,7", and an empty list gives "".
	 * The first element is cast to String.
	 */
	static String listToString(LinkedList ids) {
		Utils.logVerbose("Favorites", "ArrayList_toString");
		String favorites;
		if (ids.size() == 0) {
			Utils.logVerbose("Favorites", "size 0");
			favorites = "";
		} else {
			Utils.logVerbose("Favorites", "size > ");
			favorites = (String) ids.get(0);
			for (int i = 1; i < ids.size(); i++) {
				favorites = favorites + "," + ids.get(i);
			}
		}
		return favorites;
	}

	/**
	 * Keeps distinct trimmed pieces that parse as an int. For " 12, x,12,,7": "12" is kept, "x"
	 * fails and is logged, the second "12" is a duplicate, the empty piece is skipped, and "7" is
	 * kept, giving [12, 7]. An out-of-range value such as "3000000000" is dropped. A null string
	 * gives an empty list through the NullPointerException branch.
	 */
	private static LinkedList parseIdList(String ids) {
		LinkedList idList = null;
		try {
			Utils.logVerbose("Favorites", "ArrayList_parser");

			idList = new LinkedList(Arrays.asList(ids.split(",")));
			LinkedList result = new LinkedList();

			Utils.logVerbose("Favorites", "!" + listToString(idList) + "!");

			try {
				for (String s : (LinkedList<String>)idList) {
					if (!s.equals("")) {
						try {
							s = s.trim();
							Integer.parseInt(s);
							if (!result.contains(s)) {
								result.add(s);
							}
						} catch (NumberFormatException e) {
							Utils.logError("Favorites", "NOT INT");
							Utils.logThrowable(e);
						}
					}
				}
			} catch (Exception e) {
				Utils.logThrowable(e);
			}

			idList = result;

			if (idList.size() == 0) {
				return new LinkedList();
			}

		} catch (NullPointerException e) {
			Utils.logThrowable(e);
			idList = new LinkedList();
			return idList;
		}

		return idList;
	}

	/**
	 * Returns <external files dir>/cat/, creating it if needed, or null when it still does not
	 * exist or is not writable.
	 */
	public static File getFavDir(Context context, String cat) {
		File dir = new File(Utils.getExternalFilesDir(context).getAbsolutePath()
				+ "/" + cat + "/");
		Utils.logDebug("Favorites", "get fav" + cat + " dir " + dir.getAbsolutePath());
		if (!dir.exists()) {
			Utils.logDebug("Favorites", "mkdirs");
			dir.mkdirs();
		}
		if (dir.exists() && dir.canWrite()) {
			Utils.logDebug("Favorites", "fav" + cat
					+ " dir exists and is writable");
		}
		else {
			Utils.logDebug("Favorites", "fav" + cat + " nop, downloading");
			dir = null;
		}
		return dir;
	}

	/**
	 * Returns favsCache when it is set; otherwise parses the stored object and caches its "data"
	 * array. When "data" is missing, the error is logged, null is returned and nothing is cached.
	 * A null context also gives null.
	 */
	private static JSONArray getFavsArray(Context ac) {
		Utils.logVerbose("Favorites", "getFavsArray");

		JSONArray array = null;

		if (favsCache != null) {
			Utils.logVerbose("Favorites", "cache favArray");
			array = favsCache;
		} else {
			JSONObject dict = null;

			if (ac != null && ac.getApplicationContext() != null) {
				dict = getFavsDict(ac);
				try {
					array = dict.getJSONArray("data");
					favsCache = array;
				} catch (JSONException e) {
					Utils.logError("Favorites", "Error in getting JSON " + dict.toString());
					Utils.logThrowable(e);
				}
			}
		}
		return array;
	}

	static LinkedList getFavIdList(Context ac) {
		Utils.logVerbose("Favorites", "getFavsDictParalel");
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());
		String favorites = sp.getString("favoritesJSONP", "");

		return parseIdList(favorites);
	}

	//get the favorites user json
	private static JSONObject getFavsDict(Context ac) {
		Utils.logVerbose("Favorites", "getFavsDict");
		String favorites = getFavoritesJson(ac);
		return Utils.parseJSON(favorites);
	}

	//get the favorite user json
	public static String getFavoritesJson(Context ac) {
		// The default value is an object with an empty "data" array, so readers see no favorites.
		Utils.logVerbose("Favorites", "getFavoritesJSON");
		synchronized (favsLock) {
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());
			return sp.getString("favoritesJSON", "{ \"data\":[ ] }");
		}
	}

	/**
	 * Does nothing when category is already in the JSON array. Otherwise it takes snapshots of
	 * both stored values and an editor under the lock. It then starts AddFavoriteTask on a new
	 * thread, because fetchFavoriteJson does network I/O, which Android does not allow on the main
	 * thread.
	 */
	public static void addFavorite(String category, Activity ac, String baseUrl, Runnable doOnFinish) {
		AddFavoriteTask runnable;
		SharedPreferences.Editor favEdit;
		JSONObject temp1;
		LinkedList ids;

		synchronized (favsLock) {
			Utils.logVerbose("Favorites", "addFavorite");
			if (!isFavorite(category, ac)) {
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac);
				favEdit = sp.edit();
				temp1 = Utils.parseJSON(sp.getString("favoritesJSON", "{ \"data\":[ ] }"));
				ids = parseIdList(sp.getString("favoritesJSONP", ""));

				Utils.logInfo("Favorites", " id " + category);

				Analytics.trackEvent("item", "favorite", category);

				runnable = new AddFavoriteTask(category, ac, baseUrl, temp1, ids, favEdit, doOnFinish);

				new Thread(runnable).start();

			}
		}
	}

	/**
	 * The query is baseUrl + category + "?lang=" + language: baseUrl "B/", category "42" and "en"
	 * give "B/42?lang=en". readLine drops line breaks, so the body is joined into one line. If the
	 * connection fails, "" is parsed instead.
	 */
	public static JSONObject fetchFavoriteJson(String category, Context context, String baseUrl) {
		Utils.logVerbose("Favorites", "getJSON");

		String json = "";

		Utils.logInfo("Favorites", "query " + baseUrl + category
				+ "?lang=" + Utils.getLocaleLanguage(context));

		String query = baseUrl + category
				+ "?lang=" + Utils.getLocaleLanguage(context);

		BufferedReader r = null;

		try {
			URL url = new URL(query);
			InputStream in = (InputStream) url.getContent();
			r = new BufferedReader(new InputStreamReader(in));

		} catch (Exception e) {
			Utils.logError("Favorites", "Error getting xml for fav id " + category);
			Utils.logThrowable(e);
		}

		if (r != null) {
			StringBuilder total = new StringBuilder();
			try {
				String line;
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} catch (IOException e) {
				Utils.logError("Favorites", "Error in reading xml from fav id " + category);
			} finally {
				try {
					r.close();
				} catch (IOException e) {
					Utils.logError("Favorites", "Error in closing r");
				}
			}
			// whatever was read before a failure is still parsed
			json = total.toString();
		}

		return parseFavoriteJson(json);
	}

	/**
	 * Returns the first element of "data", or null when "data" is missing or empty. A null parse
	 * result ends in the NullPointerException branch.
	 */
	public static JSONObject parseFavoriteJson(String json) {

		Utils.logVerbose("Favorites", "getJSONObject");

		Utils.logError("Favorites", " json " + json);
		JSONObject jObject = Utils.parseJSON(json);
		JSONObject stuff = null;
		try {
			JSONArray info = jObject.getJSONArray("data");
			stuff = (JSONObject) info.get(0);

			return stuff;
		} catch (JSONException e) {
			Utils.logError("Favorites", "Error in getting JSON " + json.toString());
			Utils.logThrowable(e);
		} catch (NullPointerException e) {
			Utils.logError("Favorites", "Null pointer " + json.toString());
			Utils.logThrowable(e);
		}

		return null;
	}

	//remove a category from the favorites
	public static void removeFavorite(String category, Context ac) {
		// Removes category from the id list and rebuilds the array without matching "effid"
		// entries, then commits both values with favs_count set to the new id count. nfavs is
		// created inside the loop, so nothing is committed when the stored array is empty.
		synchronized (favsLock) {
			Utils.logVerbose("Favorites", "rmFavorite");

			JSONObject nfavs = null;
			JSONArray old_favs = getFavsArray(ac);
			JSONArray temp1 = new JSONArray();

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ac.getApplicationContext());

			SharedPreferences.Editor favEdit = sp.edit();

			LinkedList ids = parseIdList(sp.getString("favoritesJSONP",""));

			try {
				ids.remove(category);
			} catch (Exception e) {
				Utils.logError("Favorites", "error parsing favorites array");
				Utils.logThrowable(e);
			}

			for (int i = 0; i < old_favs.length(); i++) {
				try {
					if ((old_favs.getJSONObject(i) != null)
							&& (!category.equals(old_favs.getJSONObject(i).getString("effid")))) {
						temp1.put(old_favs.getJSONObject(i));
					}
					nfavs = new JSONObject();
					nfavs.put("data", temp1);
				} catch (JSONException e) {
					Utils.logError("Favorites", "error parsing json array");
					Utils.logThrowable(e);
				}
			}

			if (favEdit != null) {
				if (nfavs != null) {
					String favStrP = listToString(ids);
					favEdit.putString("favoritesJSON", nfavs.toString());
					favEdit.putString("favoritesJSONP", (favStrP != null) ? favStrP : "");
					favEdit.putInt("favs_count", ids.size());
					Utils.logVerbose("Favorites", (favStrP != null) ? favStrP : "");
					favEdit.commit();
					favsCache = null;
					favsListCache = null;
				}
			}
		}
	}

	/**
	 * Counts the entries of the JSON array, not the id string; a null array counts as 0.
	 */
	public static int getFavoritesCount(Context ac) {
		return (getFavsArray(ac) != null) ? getFavsArray(ac).length() : 0;
	}


	public static boolean isFavoritesEmpty(Context ac) {
		// true if there are no stored favorites
		Utils.logVerbose("Favorites", "isEmptyFavs: " + (FavoritesManager.getFavoritesCount(ac) == 0));
		return FavoritesManager.getFavoritesCount(ac) == 0;
	}

}
