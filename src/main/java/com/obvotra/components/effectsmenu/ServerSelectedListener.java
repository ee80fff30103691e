/*
 * Maps a spinner position to a server value and saves it under serverPref. It then hands the
 * value, with serverType, to UrlConfig.setServer, flagging whether it differs from serverDefault.
 */
package com.obvotra.components.effectsmenu;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.obvotra.components.config.UrlConfig;

/**
 * Debug server choice of one server type: saved under its pref key and used at once.
 */
class ServerSelectedListener implements AdapterView.OnItemSelectedListener {
    final String[] serversValue;
    final String serverDefault;
    final String serverType;
    final SharedPreferences pref;
    final String serverPref;

    ServerSelectedListener(SettingsFragment settingsFragment, String[] serversValue, String serverDefault,
                           String serverType, SharedPreferences pref, String serverPref) {
        this.serversValue=serversValue;
        this.serverDefault=serverDefault;
        this.serverType=serverType;
        this.pref=pref;
        this.serverPref=serverPref;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's entries must line up by index with serversValue; a position past its end
        // throws.
        String server = serversValue[position];
        // Saved before it is applied, so the choice is stored even if setServer throws.
        pref.edit().putString(serverPref, server).apply();
        // Example: with serverDefault "get_render", choosing "get_render" passes false, and any
        // other value passes true.
        UrlConfig.setServer(server, serverType, !server.equals(serverDefault));
    }

    /**
     * With no selection, the saved and active server stay as they are.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
