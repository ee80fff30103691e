package com.obvotra.components.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.View;

import com.obvotra.components.StringIds;

/**
 * The action bar's drawer button: while the drawer is open the screen's menu items are hidden.
 */
class DrawerToggle extends ActionBarDrawerToggle {

	final BaseDrawerActivity activity;

	DrawerToggle(BaseDrawerActivity activity, DrawerLayout layout) {
		super(activity, layout, StringIds.drawer_open, StringIds.drawer_close);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);
		activity.refreshMenu(false);
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);
		activity.refreshMenu(true);
	}
}
