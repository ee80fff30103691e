/*
 * Stores the clicked cell's position as the thumbImage index. It then lets the settings fragment
 * reload the preference and closes its dialog.
 */
package com.obvotra.components.effectsmenu;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the picked default thumbnail as "thumbImage", shows it in the row and closes the picker.
 */
class ThumbnailSelectListener implements AdapterView.OnItemClickListener {
    final SettingsFragment settingsFragment;

    ThumbnailSelectListener(SettingsFragment settingsFragment) {
        this.settingsFragment=settingsFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored as it is, so the picker's cell order defines which thumbnail each
        // number means.
        PreferenceManager.getDefaultSharedPreferences(settingsFragment.getActivity()).edit()
                .putInt("thumbImage", position).apply();
        // apply updates the in-memory preferences at once, so this reload already reads the new
        // index.
        settingsFragment.loadThumbnailPref(settingsFragment.getActivity());
        // dialog must still be the open picker here.
        settingsFragment.dialog.dismiss();
    }
}
