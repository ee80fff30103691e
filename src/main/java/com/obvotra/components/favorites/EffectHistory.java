/*
 * Keeps a JSON array of objects with effid and name in the default preferences; add rebuilds it
 * with the new effect first.
 */
package com.obvotra.components.favorites;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The effects opened last, newest first (pref effect_history, at most MAX).
 */
public class EffectHistory {

	static final int MAX = 20;

	public static void add(Context context, int effectId, String name) {
		JSONArray old;
		// An unreadable stored value is treated as an empty history rather than stopping the add.
		try {
			old = new JSONArray(PreferenceManager.getDefaultSharedPreferences(context)
					.getString("effect_history", "[]"));
		} catch (JSONException e) {
			old = new JSONArray();
		}
		JSONArray history = new JSONArray();
		try {
			history.put(new JSONObject().put("effid", effectId).put("name", name));
			// Old entries follow in order, skipping any that has the same effid or isn't an
			// object, and the loop stops at MAX entries. Example: old [7, 5, 9] plus 5 gives [5,
			// 7, 9].
			for (int i = 0; i < old.length() && history.length() < MAX; i++) {
				JSONObject entry = old.optJSONObject(i);
				if (entry != null && entry.optInt("effid") != effectId)
					history.put(entry);
			}
		} catch (JSONException e) {
			Utils.logThrowable(e);
		}
		// Saved even if building hit an exception, keeping what had been built by then.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("effect_history", history.toString()).apply();
	}
}
