/*
 * Sets the static AppConfig.debugDialog flag from the switch state first, so code reading it sees
 * the change at once, then stores the same value under debug_dialog_pref through
 * SettingsFragment.putBooleanPref, with the fragment's current activity as the context.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

/**
 * Debug-dialog switch that takes effect at once and is also saved.
 */
class DebugDialogCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugDialogCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugDialog=isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_dialog_pref", isChecked);
    }
}
