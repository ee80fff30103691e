/*
 * On click, hands the settings fragment's activity to ShareUtils.openStorePage.
 */
package com.obvotra.components.effectsmenu;

import android.content.Context;
import android.view.View;

import com.obvotra.components.favorites.ShareUtils;
import com.obvotra.components.favorites.Utils;

/**
 * Opens this app's store page, where it can be rated.
 */
class RateClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    RateClickListener(SettingsFragment settingsFragment, Context context) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception from the call is caught and only logged, so the click then does
            // nothing visible.
            ShareUtils.openStorePage(settingsFragment.getActivity());
        } catch (Exception e) {
            Utils.logError("market", "Error launching market app");
        }
    }
}
