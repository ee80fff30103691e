/*
 * Handles the clear dialog's confirm button: it erases both stored favorites keys, starts a sync
 * with the callback, and confirms with a short toast.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class ClearConfirmListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String baseUrl;
    final Runnable callback;

    ClearConfirmListener(Activity activity, String baseUrl,
            Runnable callback){
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.callback = callback;
    }

    public void onClick(DialogInterface dialog, int which) {
        FavoritesManager.clearFavorites(activity, baseUrl, callback);
        Toast.makeText(activity, StringIds.favorites_cleared, Toast.LENGTH_SHORT).show();
    }
}
