/*
 * Gathers static helpers that share no state except the debug-logging flag. Every log call goes
 * through log, which writes to the Android log and also appends the line to LogDialog. The other
 * helpers stand alone: JSON parsing with null or default fallbacks, file reading and copying,
 * directory choices with internal fallbacks, and screen tests. Effect links are turned into a
 * record URL and handed to an EffectInfo callback.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;

import com.obvotra.components.dialogs.LogDialog;
import com.obvotra.components.net.EffectInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers used across the app: logging, JSON, screen metrics, paths and intents.
 * Debug, verbose and info lines are logged only while debug logging is on; errors always are.
 * Each logged line is also kept for the debug log dialog.
 */
public class Utils {

	/**
	 * Copied from AppConfig.debug once when Utils loads; only setDebugEnabled changes it
	 * afterwards.
	 */
	private static boolean debugEnabled = AppConfig.debug;

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void logDebug(String tag, String msg) {
		if (debugEnabled) log(Log.DEBUG, tag, msg);
	}

	public static void logVerbose(String tag, String msg) {
		if (debugEnabled) log(Log.VERBOSE, tag, msg);
	}

	public static void logInfo(String tag, String msg) {
		if (debugEnabled) log(Log.INFO, tag, msg);
	}

	public static void logError(String tag, String msg) {
		log(Log.ERROR, tag, msg);
	}

	public static void logErrorWithCause(String tag, String msg, Throwable t) {
		// The stack trace follows the message on the next lines, in one log entry.
		log(Log.ERROR, tag, msg + "\n" + Log.getStackTraceString(t));
	}

	public static void logThrowable(Throwable t) {
		log(Log.ERROR, "Exception", Log.getStackTraceString(t));
	}

	private static void log(int priority, String tag, String msg) {
		// String.valueOf turns a null message into the text null before it reaches Log.println.
		Log.println(priority, tag, String.valueOf(msg));
		// The dialog's copy carries the tag in front, since the dialog has no separate tag column.
		LogDialog.appendLog(tag + ": " + msg);
	}

	/** The object, or null when the text is not JSON. */
	public static JSONObject parseJSON(String s) {
		try {
			// Both JSONException and NullPointerException end as null, so callers only test for
			// null.
			return parseJSONOrThrow(s);
		} catch (JSONException | NullPointerException e) {
			return null;
		}
	}

	public static JSONObject parseJSONOrThrow(String s) throws JSONException {
		// Throws on text that isn't a JSON object, for callers that need the error.
		return new JSONObject(s);
	}

	/** The key's value as text, or def when the key is missing or null. */
	public static String getJsonString(JSONObject o, String key, String def) {
		// isNull covers both a missing key and a JSON null. Example: {"a":null} gives def, while
		// {"a":5} gives "5".
		return o.isNull(key) ? def : o.optString(key, def);
	}

	public static String getLocaleLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// A configuration without a locale falls back to the default locale's language.
		return (locale != null ? locale : Locale.getDefault()).getLanguage();
	}

	/** The whole file as text, or "" when it can't be read. */
	public static String readFileToString(String path) {
		try {
			InputStream in = new FileInputStream(path);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// The whole file is gathered before decoding, so multi-byte characters aren't
				// split across reads.
				copy(in, out);
				return out.toString("UTF-8");
			} finally {
				// Closed in finally, so a failing read doesn't leave the file open.
				in.close();
			}
		} catch (IOException e) {
			logError("Utils", "Can't read " + path);
			return "";
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		// Reads in 8 KB chunks until read reports no more bytes. Neither stream is closed here, so
		// callers own both.
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
	}

	public static File getExternalFilesDir(Context context) {
		// When external storage is unavailable, the internal files folder is used instead.
		File dir = context.getExternalFilesDir(null);
		return dir != null ? dir : context.getFilesDir();
	}

	public static File getCacheDirectory(Context context) {
		File dir = context.getExternalCacheDir();
		return dir != null ? dir : context.getCacheDir();
	}

	public static File getLuaScriptFile(Context context) {
		// Only names the file inside the internal files folder; nothing is created or checked.
		return new File(context.getFilesDir(), "ml.lua");
	}

	/** Deletes what the app's cache folders hold. */
	public static void clearCache(Context context) {
		// The cache folders themselves remain; only what they hold is removed.
		deleteContents(context.getCacheDir());
		deleteContents(context.getExternalCacheDir());
	}

	private static void deleteContents(File dir) {
		// listFiles gives null for a missing folder or a read error, and both end the call
		// quietly.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			// A folder is emptied first, since a folder that isn't empty can't be deleted.
			if (f.isDirectory()) deleteContents(f);
			f.delete();
		}
	}

	public static int dpToPx(Context context, int dp) {
		// Example: density 1.5 and 45 dp give 67.5, rounded to 68 px.
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	public static int getDisplayWidth(Display display) {
		Point size = new Point();
		display.getSize(size);
		return size.x;
	}

	public static int getDisplayHeight(Display display) {
		Point size = new Point();
		display.getSize(size);
		return size.y;
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean isTablet(Context context) {
		// Based on the smallest width, so the result doesn't change with rotation. Since 600 dp is
		// above the 480 dp phablet limit, every tablet also counts as a phablet.
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
	}

	public static boolean isPhablet(Context context) {
		return context.getResources().getConfiguration().smallestScreenWidthDp >= 480;
	}

	public static boolean isAmazonDevice() {
		return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
	}

	/**
	 * Shares the width the columns leave over evenly between the gaps: returns the left padding and
	 * the spacing between columns.
	 */
	public static int[] computeThumbPadding(int innerWidth, int columnWidth) {
		// Example: 500 px wide with 160 px columns gives 3 columns and 20 px left over, so each
		// gap is 20 / 4 = 5 px. A column wider than the space still counts as one column, with gap
		// 0.
		int columns = Math.max(1, innerWidth / Math.max(1, columnWidth));
		int gap = Math.max(0, innerWidth - columns * columnWidth) / (columns + 1);
		// Both entries hold the same gap, used as the left padding and as the column spacing.
		return new int[] {gap, gap};
	}

	/** The app's name in lower case: the package's last part, free and full versions alike. */
	public static String getAppNameLower(String packageName) {
		// Example: "a.b.namefull" gives "name". A name with no dot is taken whole, since
		// lastIndexOf returns -1.
		String name = packageName.substring(packageName.lastIndexOf('.') + 1).toLowerCase(Locale.US);
		return name.endsWith("full") ? name.substring(0, name.length() - 4) : name;
	}

	public static void configureActionBar(AppCompatActivity activity, String title, int icon) {
		ActionBar actionBar = activity.getSupportActionBar();
		// Without an action bar nothing is set.
		if (actionBar == null) return;
		actionBar.setTitle(title);
		// Icon 0 leaves the current icon in place.
		if (icon != 0) actionBar.setIcon(icon);
	}

	/** The file path behind a file or media Uri, or "" when there is none. */
	public static String getRealPath(Context context, Uri uri) {
		// File Uris carry the path themselves; other Uris are queried for the media data column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()))
			return uri.getPath();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
			// An empty result or a null column value falls through to "".
			if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
				return cursor.getString(0);
		} catch (RuntimeException e) {
			logError("Utils", "No path for " + uri);
		} finally {
			// The cursor is closed on every path, including the early return.
			if (cursor != null) cursor.close();
		}
		return "";
	}

	/** Copies what a content Uri holds into the cache and returns that file's path, or "". */
	public static String getImagePath(Context context, Uri uri) {
		try {
			InputStream in = context.getContentResolver().openInputStream(uri);
			// A null stream is treated as nothing to copy.
			if (in == null) return "";
			// The time in the name keeps copies from overwriting each other, unless two are made
			// in the same millisecond.
			File file = new File(getCacheDirectory(context), "shared_" + System.currentTimeMillis() + ".jpg");
			OutputStream out = new FileOutputStream(file);
			try {
				copy(in, out);
			} finally {
				in.close();
				out.close();
			}
			return file.getAbsolutePath();
		} catch (IOException | SecurityException e) {
			// A missing permission ends like a read error: it is logged and "" is returned.
			logThrowable(e);
			return "";
		}
	}

	public static boolean isSearchIntent(Intent intent) {
		return Intent.ACTION_SEARCH.equals(intent.getAction());
	}

	/**
	 * The effect an effect link names: the com.zentevan.<app>://effid=<id> form that
	 * ShareUtils.openEffectUri builds, a link with an effid parameter, or one whose last part is the
	 * id. Null when it names none.
	 */
	static String getLinkedEffectId(Uri uri) {
		if (uri == null)
			return null;
		// The first "effid=" followed by digits anywhere in the link wins; a link ending in
		// effid=105 gives "105".
		Matcher m = Pattern.compile("effid=(\\d+)").matcher(uri.toString());
		if (m.find())
			return m.group(1);
		String last = uri.getLastPathSegment();
		// Otherwise a last path part of only digits, as in /effects/105, is the id, while
		// /effects/abc gives null.
		return last != null && last.matches("\\d+") ? last : null;
	}

	/** An effect link opens that effect: its record is fetched through the callback. */
	public static void handleOutsideIntent(Activity activity, Intent intent, String appKey, EffectInfo callback) {
		openLinkedEffect(intent, appKey, getLocaleLanguage(activity), callback);
	}

	/** Opens the effect that the activity's launch link names, in the given language. */
	public static void openPage(Context context, String appKey, String lang, EffectInfo callback) {
		// A context that isn't an activity has no launch intent, so nothing happens.
		if (context instanceof Activity)
			openLinkedEffect(((Activity) context).getIntent(), appKey, lang, callback);
	}

	private static void openLinkedEffect(Intent intent, String appKey, String lang, EffectInfo callback) {
		String effid = getLinkedEffectId(intent.getData());
		// An intent without data or without an effect id does nothing, and the callback is not
		// called.
		if (effid != null) {
			logDebug("Utils", "effect link " + intent.getData());
			// Example: appKey "A/", id 105 and language de load "A/105?lang=de".
			callback.load(appKey + effid + "?lang=" + lang);
		}
	}
}
