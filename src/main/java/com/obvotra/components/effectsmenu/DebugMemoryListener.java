/*
 * Switch handler for the memory-debug flag: it sets the shared AppConfig flag so the change
 * applies at once and saves the state under the debug_mem_pref key.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

class DebugMemoryListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    DebugMemoryListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.debugMem= isChecked;
        settingsFragment.putBooleanPref(settingsFragment.getActivity(), "debug_mem_pref", isChecked);
    }}
