/*
 * Writes the notify-when-done switch state to the default shared preferences on every change;
 * nothing else is touched.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves "notif_when_done", the choice to be notified when a video is done.
 */
class NotifWhenDoneCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SharedPreferences prefs;

    NotifWhenDoneCheckedListener(SettingsFragment settingsFragment, SharedPreferences prefs) {
        this.prefs=prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply writes to disk in the background, so the switch never blocks the UI thread, while
        // readers of the same preferences see the new value at once.
        prefs.edit().putBoolean("notif_when_done", isChecked).apply();
    }
}
