/*
 * Turns the size name at the chosen spinner position into a dp width and stores it as thumbSize.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

/**
 * Saves the chosen size name as the "thumbSize" int (60 to 360 dp) that the effects grid sizes
 * its columns by; the reverse of the switch in setupThumbSize.
 */
class ThumbSizeSelectedListener implements AdapterView.OnItemSelectedListener {
    final String[] values;
    final SharedPreferences prefs;

    ThumbSizeSelectedListener(SettingsFragment settingsFragment, String[] values, SharedPreferences prefs) {
        this.values=values;
        this.prefs=prefs;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int size;
        // Matching is on the exact upper-case text, so the values must use these spellings; for
        // example, "LARGE" stores 160.
        switch (values[position]) {
            case "SMALL":
                size = 60;
                break;
            case "MEDIUM":
                size = 80;
                break;
            case "LARGE":
                size = 160;
                break;
            case "EXTRA_LARGE":
                size = 280;
                break;
            case "GIANT":
                size = 360;
                break;
            // Any other name, including one whose case differs, falls back to 100.
            default:
                size = 100;
        }
        // apply makes the new size readable at once, while the disk write runs in the background.
        prefs.edit().putInt("thumbSize", size).apply();
    }

    /**
     * With nothing selected, the stored size stays unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
