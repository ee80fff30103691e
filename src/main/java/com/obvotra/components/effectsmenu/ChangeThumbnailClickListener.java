/*
 * Every click builds a new picker: a four-column GridView over SettingsFragment.thumbnails, filled
 * by ThumbnailAdapter and answered by ThumbnailSelectListener, wrapped in a CustomDialog. The
 * dialog is stored in settingsFragment.dialog before it is shown, so code holding the fragment can
 * reach the open picker.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.CustomDialog;
import com.obvotra.components.favorites.Utils;

/**
 * Shows the default thumbnails in a grid dialog to pick the one effects show without their own.
 */
class ChangeThumbnailClickListener implements View.OnClickListener {
    final SettingsFragment settingsFragment;
    final Activity activity;

    ChangeThumbnailClickListener(SettingsFragment settingsFragment, Activity activity) {
        this.settingsFragment=settingsFragment;
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        // Inside the dialog's ScrollView a grid is as tall as its layout params say.
        int rows = (settingsFragment.thumbnails.length + 3) / 4;
        grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rows * Utils.dpToPx(activity, 84)));
        grid.setAdapter(new ThumbnailAdapter(settingsFragment, activity));
        grid.setOnItemClickListener(new ThumbnailSelectListener(settingsFragment));
        settingsFragment.dialog = new CustomDialog(activity, activity.getString(StringIds.change_thumbnail),
                grid, "", "", "", LinearLayout.HORIZONTAL, null, 0);
        settingsFragment.dialog.show();
    }
}
