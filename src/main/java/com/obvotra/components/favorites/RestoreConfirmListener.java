/*
 * Handles the restore dialog's confirm button. It shows the refresh spinner, loads ids from the
 * backup file, and shows a toast with the number restored and the file's path.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {

    final SwipeRefreshLayout refreshLayout;
    final Activity activity;
    final String baseUrl;
    final Runnable callback;

    RestoreConfirmListener(SwipeRefreshLayout refreshLayout,
            Activity activity, String baseUrl, Runnable callback){
        this.refreshLayout = refreshLayout;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        refreshLayout.setRefreshing(true);
        // The result is 0 when storage is not mounted or the file gives no valid ids, and that 0
        // is still shown.
        int counter = FavoritesManager.restoreFavorites(activity, baseUrl, callback);
        Toast.makeText(activity,
                counter + " " + activity.getString(StringIds.favorites_restored) + " "
                        + Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/" + FavoritesManager.getAppName(activity)
                        + "/" + "favs" + "_" + FavoritesManager.getAppName(activity) + ".data",
                Toast.LENGTH_LONG).show();
    }
}
