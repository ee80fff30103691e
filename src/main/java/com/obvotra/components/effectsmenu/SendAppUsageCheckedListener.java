/*
 * Stores the send-usage switch state. Analytics reads it anew for every record, so a change takes
 * effect with the next event.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves "sendappusageoption", which Analytics checks before it records anything.
 */
class SendAppUsageCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences prefs;

    SendAppUsageCheckedListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.prefs=prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Until the switch is first changed the key is absent, and Analytics treats it as on.
        prefs.edit().putBoolean("sendappusageoption", isChecked).apply();
    }
}
