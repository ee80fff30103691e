package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

/**
 * Debug offline switch that takes effect at once and is also saved.
 */
class OfflineModeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    OfflineModeListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The in-memory flag is set first so the change applies at once; the preference only keeps
        // it, and restoreDebugPrefs reads it back into the same flag.
        AppConfig.debugOffline=isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_offline_pref", isChecked);
    }
}
