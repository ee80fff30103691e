package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class ClearConfirmListener implements DialogInterface.OnClickListener {

    final Activity activity;
    final String category;
    final Runnable callback;

    /**
     * toAdd is kept as the callback passed on to clearFavorites.
     */
    ClearConfirmListener(Activity activity, String category,
            Runnable toAdd){
        this.activity = activity;
        this.category = category;
        this.callback = toAdd;
    }

    /**
     * Clears both stored entries and starts a sync, then shows a short confirmation toast.
     */
    public void onClick(DialogInterface dialog, int which) {
        FavoritesManager.clearFavorites(activity, category, callback);
        Toast.makeText(activity, StringIds.favorites_cleared, Toast.LENGTH_SHORT).show();
    }
}
