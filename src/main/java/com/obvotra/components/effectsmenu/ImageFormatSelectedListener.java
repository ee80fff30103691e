/*
 * Spinner callback that saves formats[position] under imageFormat with apply(). The formats array
 * must follow the spinner's item order, since the position indexes it directly and one past its
 * end would throw. Clearing the selection leaves the saved format unchanged.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the chosen format name ("JPG" or "PNG") as "imageFormat".
 */
class ImageFormatSelectedListener implements AdapterView.OnItemSelectedListener {
    final String[] formats;
    final SharedPreferences prefs;

    ImageFormatSelectedListener(SettingsFragment settingsFragment, String[] formats, SharedPreferences prefs) {
        this.formats=formats;
        this.prefs=prefs;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        prefs.edit().putString("imageFormat", formats[position]).apply();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
