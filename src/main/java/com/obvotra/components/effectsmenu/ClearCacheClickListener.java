/*
 * Click handler that asks ShareUtils to clear the app cache, passing the activity and the
 * localized cache-cleared message.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.ShareUtils;

class ClearCacheClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    final Activity activity;

    ClearCacheClickListener(SettingsFragment settingsFragment, Activity activity) {
        this.settingsFragment=settingsFragment;
        this.activity=activity;
    }

    @Override
    public void onClick(View view) {
        // The message string is resolved from the activity at click time, so the activity must
        // still be usable when the click arrives.
        ShareUtils.clearAppCache(activity, activity.getString(StringIds.cache_cleared));

    }
}
