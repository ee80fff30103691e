/*
 * Writes the switch state to the given preferences under alwaysHD with apply(), which changes the
 * in-memory value at once and writes to disk in the background, so later reads already see the new
 * value.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves "alwaysHD", which isAlwaysHd reads when a video is made.
 */
class HdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences prefs;

    HdCheckedListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.prefs=prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        prefs.edit().putBoolean("alwaysHD", isChecked).apply();
    }
}
