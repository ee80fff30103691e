/*
 * Opens the credits dialog with the privacy policy and credits strings and the OK label, all read
 * from the activity's string resources.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.CreditsDialog;

/**
 * Shows the privacy policy link and the credits.
 */
class PolicyClickListener implements View.OnClickListener {
    final Activity activity;

    PolicyClickListener(SettingsFragment settingsFragment, Activity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made on each click and the strings are fetched at that moment, so they
        // follow the current locale.
        new CreditsDialog().showCredits(activity, activity.getString(StringIds.privacy_policy),
                activity.getString(StringIds.credits_td), activity.getString(StringIds.credits_pp),
                activity.getString(StringIds.credits_ag), activity.getString(StringIds.credits_credits),
                activity.getString(StringIds.ok));
    }
}
