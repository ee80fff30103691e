/*
 * Click handler that opens a view intent for a URL built from the configured market prefix, the
 * app's package-name string and the suffix "full". The intent is launched through the settings
 * fragment.
 */
package com.obvotra.components.effectsmenu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

class BuyFullVersionListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;

    final Context context;

    BuyFullVersionListener(SettingsFragment settingsFragment, Context context) {
        this.settingsFragment=settingsFragment;
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        try{
            Intent market_intent = new Intent(Intent.ACTION_VIEW);
            // The package name is read from the context's resources on each click, so the URL
            // follows the current string resource.
            market_intent.setData(Uri.parse(AppConfig.marketUrl
                    + context.getString(StringIds.package_name) + "full"));
            settingsFragment.startActivity(market_intent);
        }catch(Exception e){
            // If no app can handle the URI, startActivity throws; any exception is logged here and
            // the click has no other effect.
            Utils.logError("market", "Error launching market app");
        }
    }
}
