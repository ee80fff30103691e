package com.obvotra.components.activities;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.adapters.DrawerItem;

import java.util.List;

/**
 * The drawer's rows: the item's icon beside its title.
 */
class DrawerAdapter extends ArrayAdapter<DrawerItem> {

	DrawerAdapter(Context context, List<DrawerItem> items) {
		super(context, LayoutIds.drawer_item, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) super.getView(position, convertView, parent);
		DrawerItem item = getItem(position);
		row.setText(item.getTitle());
		row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
		row.setTypeface(null, item.isHighlighted() ? Typeface.BOLD : Typeface.NORMAL);
		return row;
	}
}
