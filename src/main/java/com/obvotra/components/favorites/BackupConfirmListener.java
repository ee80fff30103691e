/*
 * Handles the backup dialog's confirm button. It shows the refresh spinner, writes the backup
 * file, then shows a toast with the number of stored ids and the file's location.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class BackupConfirmListener implements DialogInterface.OnClickListener {

    final SwipeRefreshLayout refreshLayout;
    final Activity activity;
    final String baseUrl;
    final Runnable callback;

    BackupConfirmListener(SwipeRefreshLayout refreshLayout,
            Activity activity, String baseUrl, Runnable callback){
        this.refreshLayout = refreshLayout;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        refreshLayout.setRefreshing(true);
        FavoritesManager.saveFavorites(activity, baseUrl, callback);
        // The count is read after saveFavorites, whose synchronous merge step has already updated
        // the stored id list. The toast path is built like the one in saveFavorites: for app name
        // N it is <external storage>/N/favs_N.data.
        int counter = FavoritesManager.getFavIdList(activity).size();
        Toast.makeText(activity,
                counter + " " + activity.getString(StringIds.favorites_stored) + " "
                        + Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + FavoritesManager.getAppName(activity)
                        + "/" + "favs" + "_" + FavoritesManager.getAppName(activity) + ".data",
                Toast.LENGTH_LONG).show();
    }
}
