package com.obvotra.components.effectsmenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.image.BitmapOps;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid's effects, page after page: a square thumbnail with the effect's name under it.
 */
class LazyAdapter extends BaseAdapter {
	private final Context context;
	private final List<LazyAdapterObject> items = new ArrayList<LazyAdapterObject>();
	private boolean endReached;

	LazyAdapter(Context context) {
		this.context = context;
	}

	void addAll(List<LazyAdapterObject> page) {
		items.addAll(page);
		notifyDataSetChanged();
	}

	void clear() {
		items.clear();
		endReached = false;
		notifyDataSetChanged();
	}

	void setEndReached() {
		endReached = true;
	}

	boolean isEndReached() {
		return endReached;
	}

	LazyAdapterObject getObject(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).effectId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(LayoutIds.grid_item, parent, false);
		LazyAdapterObject item = items.get(position);
		ImageView thumb = (ImageView) cell.findViewById(ViewIds.grid_thumb);
		int side = ((GridView) parent).getColumnWidth();
		if (side > 0)
			thumb.getLayoutParams().height = side;
		BitmapOps.loadUrl(context, item.thumbnailUrl, thumb, DrawableIds.thumb_placeholder);
		((TextView) cell.findViewById(ViewIds.grid_title)).setText(item.name);
		return cell;
	}
}
