/*
 * Switch handler that sets the shared HD flag in AppConfig to the switch state; unlike the debug
 * switches it saves no preference, so the value lasts only in memory.
 */
package com.obvotra.components.effectsmenu;

import android.widget.CompoundButton;

import com.obvotra.components.favorites.AppConfig;

class HdModeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;

    HdModeListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppConfig.hdEnabled= isChecked;
    }
}
