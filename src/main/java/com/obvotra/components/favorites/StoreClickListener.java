package com.obvotra.components.favorites;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.obvotra.components.StringIds;

/**
 * Opens the store URL when the install button is pressed.
 */
final class StoreClickListener implements DialogInterface.OnClickListener {
    final String url;
    final Activity a;

    StoreClickListener(String url, Activity a) {
        this.url = url;
        this.a = a;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent("android.intent.action.VIEW");
        int play_not_found_id = StringIds.play_not_found;
        // On the specific manufacturer, the not-found message names the other store instead.
        if (Utils.isSpecificManufacturer()) {
            play_not_found_id = StringIds.amazon_not_found;
        }
        // A null or empty URL makes the button do nothing.
        if (this.url != null && !this.url.equals("")) {
            i.setData(Uri.parse(this.url));
            try {
                this.a.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Utils.logError("otherapp", this.a.getString(play_not_found_id));
                Toast.makeText(this.a, this.a.getString(play_not_found_id), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
