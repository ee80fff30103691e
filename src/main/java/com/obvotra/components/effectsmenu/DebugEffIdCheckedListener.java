/*
 * Sets the static AppConfig.debugEffId flag from the switch state first, so code reading it sees
 * the change at once, then stores the same value under debug_effid_pref through
 * SettingsFragment.putBooleanPref, with the fragment's current activity as the context.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

/**
 * Effect-id switch that takes effect at once and is also saved.
 */
class DebugEffIdCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugEffIdCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugEffId=isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_effid_pref", isChecked);
    }
}
