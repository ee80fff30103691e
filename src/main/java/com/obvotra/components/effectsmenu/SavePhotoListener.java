/*
 * Persists the save-photo toggle: whenever its checked state changes, the new value is written
 * under save_photo_always in the given preferences with apply(), which updates memory at once and
 * disk in the background, and the change is logged. SettingsFragment attaches it only after
 * setting the toggle from that same key.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.obvotra.components.favorites.Utils;

class SavePhotoListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsFragment owner;
    final SharedPreferences prefs;

    SavePhotoListener(SettingsFragment owner, SharedPreferences prefs) {
        this.owner = owner;
        this.prefs = prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked){
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("save_photo_always", true);
            Utils.logDebug("SettingsFragment", "save_photo_always enabled");
            ed.apply();
        }
        else {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("save_photo_always", false);
            Utils.logDebug("SettingsFragment", "save_photo_always disabled");
            ed.apply();
        }
    }
}
