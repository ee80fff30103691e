/*
 * Sets the static AppConfig.debugNotif flag from the switch state first, so code reading it sees
 * the change at once, then stores the same value under debug_notif_pref through
 * SettingsFragment.putBooleanPref, with the fragment's current activity as the context.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

/**
 * Notification-debug switch that takes effect at once and is also saved.
 */
class DebugNotifCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugNotifCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugNotif=isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_notif_pref", isChecked);
    }
}
