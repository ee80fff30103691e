/*
 * Fetches news and offers dialogs that can open a link. loadNews stores the context, opens a
 * preferences editor, reads the last read news id, builds a locale-specific URL and passes it to
 * MessageFetchTask along with this manager. The three show methods build alerts with the stored
 * context, so loadNews must have run first. Their link buttons use UrlClickListener with the given
 * URL.
 */
package com.obvotra.components.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.config.UrlConfig;

public class NewsManager {

    /**
     * Set by loadNews and visible within the package; null until loadNews runs.
     */
    Context context;
    SharedPreferences.Editor editor;
    int lastNewsId;

    /**
     * The positive button is labelled "Google Play" and opens appUrl; cancel only closes the
     * alert.
     */
    final void showGooglePlayDialog(String title, String mess, String appUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(mess);
        builder.setPositiveButton("Google Play" , new UrlClickListener(this, appUrl));
        builder.setNegativeButton(context.getString(StringIds.cancel), null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same as showGooglePlayDialog, but the link button shows the localized OK text.
     */
    final void showOkDialog(String title, String mess, String appUrl) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(mess);
        dialog.setPositiveButton(context.getString(StringIds.ok_normal), new UrlClickListener(this, appUrl));
        dialog.setNegativeButton(context.getString(StringIds.cancel), null);
        AlertDialog alert = dialog.create();
        alert.show();
    }

    // Has webpage link but no cancel button
    final void showNeutralDialog(String title, String mess, String appUrl) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(title);
        dialog.setMessage(mess);
        dialog.setNeutralButton(context.getString(StringIds.ok_normal), new UrlClickListener(this, appUrl));
        AlertDialog alert = dialog.create();
        alert.show();
    }

    public void loadNews(Context context) {
        this.context = context;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        editor = prefs.edit();

        // 0 when no news has been recorded as read.
        this.lastNewsId = prefs.getInt("lastReadedNew",0);
        Utils.logDebug("News", "last news id "+lastNewsId);

        String language = Utils.getLocaleLanguage(context);

        // Example: server URL "S" and language "en" give "S/json/news/1?lang=en".
        String json_url = UrlConfig.getServerUrl(context)+"/json/news/1?lang="+language;

        // The fetch task gets this manager, so it can reach the stored context, editor and
        // lastNewsId.
        new MessageFetchTask(this).execute(json_url);
    }
}
