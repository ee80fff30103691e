/*
 * Dialog button listener that opens the stored URL with a view intent, doing nothing when the URL
 * is null or empty, and shows a store-not-found toast when no app can handle it.
 */
package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class StoreClickListener implements DialogInterface.OnClickListener {
    final String url;
    final Activity activity;

    StoreClickListener(String url, Activity activity) {
        this.url = url;
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The not-found message id is picked before the URL check, though it is used only on
        // failure.
        int play_not_found_id = StringIds.play_not_found;
        // On an Amazon device, the not-found message names the Amazon store instead.
        if (Utils.isAmazonDevice()) {
            play_not_found_id = StringIds.amazon_not_found;
        }
        if (this.url != null && !this.url.equals("")) {
            i.setData(Uri.parse(this.url));
            try {
                this.activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                // The same message is logged and shown, so the log reads as the user saw it.
                Utils.logError("otherapp", this.activity.getString(play_not_found_id));
                Toast.makeText(this.activity, this.activity.getString(play_not_found_id), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
