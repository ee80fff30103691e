// TEMPORARY (issue 8's tree only; drop at merge): issue 11 makes the real SettingsFragment compile.
package com.obvotra.components.effectsmenu;

public class SettingsFragment {
	public static boolean isAlwaysHd(android.content.Context context) {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context).getBoolean("alwaysHD", false);
	}
}
