/*
 * A dialog button listener that opens the system details screen of this app, where the user can
 * change its permissions.
 */
package com.obvotra.components.favorites;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

/**
 * Opens the app's page in the system settings, where the permission can be allowed.
 */
class SettingsClickListener implements DialogInterface.OnClickListener {

	final AppCompatActivity activity;

	SettingsClickListener(AppCompatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The package-scheme Uri with this app's package name tells the settings screen which app
		// to show.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
	}
}
