/*
 * Turns a click on the like-us row into a view intent for the URL string resource, started from
 * the settings fragment so the system picks the app that handles it.
 */
package com.obvotra.components.effectsmenu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;

/**
 * Opens the app's Facebook page in the browser or the app that handles it.
 */
class LikeUsClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    LikeUsClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onClick(View v) {
        // Any failure, such as no app being able to handle the intent, is caught and only logged.
        // The click then does nothing visible.
        try {
            settingsFragment.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(settingsFragment.getString(StringIds.like_us_url))));
        } catch (Exception e) {
            Utils.logError("SettingsFragment", "No app opens " + settingsFragment.getString(StringIds.like_us_url));
        }
    }
}
