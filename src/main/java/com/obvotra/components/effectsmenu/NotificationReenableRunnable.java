/*
 * Undoes the disabling that NotificationsCheckedListener does: the same two rows and two toggles
 * are enabled again, so both lists of views must change together.
 */
package com.obvotra.components.effectsmenu;

/**
 * Enables the notification rows again once the 3 seconds after turning them off have passed.
 */
class NotificationReenableRunnable implements Runnable {
    final SettingsFragment settingsFragment;

    NotificationReenableRunnable(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void run() {
        // It touches views, so it must run on the UI thread.
        settingsFragment.settingNotifications.setEnabled(true);
        settingsFragment.toggleNotifications.setEnabled(true);
        settingsFragment.settingNotificationsWhenDone.setEnabled(true);
        settingsFragment.toggleNotificationsWhenDone.setEnabled(true);
    }
}
