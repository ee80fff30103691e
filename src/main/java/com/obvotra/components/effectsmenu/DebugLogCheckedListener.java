/*
 * Passes the switch's new state straight to Utils.setDebugEnabled on every toggle; unlike the
 * neighbouring debug switches, it neither sets an AppConfig flag nor writes anything through
 * putBooleanPref.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.Utils;

/**
 * Debug logging switch; it lasts until the app restarts, as there is no pref for it.
 */
class DebugLogCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugLogCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Utils.setDebugEnabled(isChecked);
    }
}
