/*
 * Stores the offline-mode switch state in shared preferences on each change. AppConfig.offlineMode
 * is not touched here.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves "offline_mode", the user's offline-mode choice.
 */
class OfflineModeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences prefs;

    OfflineModeCheckedListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.prefs=prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply saves in the background, and the preference reads back the new value at once.
        prefs.edit().putBoolean("offline_mode", isChecked).apply();
    }
}
