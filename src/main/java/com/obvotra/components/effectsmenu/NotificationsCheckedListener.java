/*
 * Handles the main notifications switch. The new state is saved, and turning it off also saves the
 * time of that change. The two notification rows and their toggles are then disabled, and
 * settingsFragment is asked to enable them again later.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

/**
 * Saves "notifications_enabled". Turning them off stamps "notification_disabled_time" and keeps
 * both notification rows disabled for the next 3 seconds.
 */
class NotificationsCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment settingsFragment;
    final SharedPreferences prefs;

    NotificationsCheckedListener(SettingsFragment settingsFragment, Activity activity, SharedPreferences prefs) {
        this.settingsFragment=settingsFragment;
        this.prefs=prefs;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // One editor carries both values, so the flag and its time land in a single apply.
        SharedPreferences.Editor ed = prefs.edit();
        ed.putBoolean("notifications_enabled", isChecked);
        // Turning notifications on stores only the flag; the earlier disabled time stays as it
        // was.
        if (!isChecked) {
            ed.putLong("notification_disabled_time", System.currentTimeMillis());
            settingsFragment.settingNotifications.setEnabled(false);
            settingsFragment.toggleNotifications.setEnabled(false);
            settingsFragment.settingNotificationsWhenDone.setEnabled(false);
            settingsFragment.toggleNotificationsWhenDone.setEnabled(false);
            // Requested only after all four views are disabled, so the re-enable always follows
            // the disable.
            settingsFragment.scheduleNotificationReenable();
        }
        ed.apply();
    }
}
