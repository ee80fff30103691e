/*
 * Sets the static AppConfig.debugVideo flag from the switch state first, so code reading it sees
 * the change at once, then stores the same value under debug_video_pref through
 * SettingsFragment.putBooleanPref, with the fragment's current activity as the context.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

/**
 * Video-debug switch that takes effect at once and is also saved.
 */
class DebugVideoCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugVideoCheckedListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugVideo=isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_video_pref", isChecked);
    }
}
