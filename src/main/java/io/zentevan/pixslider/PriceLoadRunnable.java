/*
 * Loads the cached price for the preview's effect into video.price and invalidates the options
 * menu so it is rebuilt with that price.
 */
package io.zentevan.pixslider;

import android.content.SharedPreferences;

class PriceLoadRunnable implements Runnable {
    final PreviewVideo video;
    final SharedPreferences preferences;

    PriceLoadRunnable(PreviewVideo video, SharedPreferences preferences) {
        this.video = video;
        this.preferences = preferences;
    }

    @Override
    public void run() {
        // Uses the same key FetchPriceTask writes; the price is an empty string until a fetch has
        // stored one.
        video.price = preferences.getString(
                "io.zentevan.pixslider." + video.effectId + "_price", "");
        video.invalidateOptionsMenu();
    }
}
