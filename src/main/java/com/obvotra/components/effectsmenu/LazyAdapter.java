/*
 * Adapter behind LazyMenuAbs's grid. Pages are appended with addAll and everything is dropped with
 * clear; endReached records that paging is over until the next clear. getView recycles cells,
 * makes each thumbnail as tall as the column is wide and builds each item's options card once
 * through createOptionsDialog, then caches it for that item.
 */
package com.obvotra.components.effectsmenu;

import android.app.Dialog;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The grid's effects, page after page: a square thumbnail with the effect's name under it and an
 * options button whose click shows the effect's card.
 */
class LazyAdapter extends BaseAdapter {
    private final Context context;
    private final LazyMenuAbs lazyMenu;
    private final List<LazyAdapterObject> items = new ArrayList<LazyAdapterObject>();
    /**
     * Keyed by the item itself; null cards are stored too, so containsKey, not get, tells a built
     * card from one never asked for.
     */
    private final Map<LazyAdapterObject, Dialog> cards = new HashMap<LazyAdapterObject, Dialog>();
    /**
     * Set by setEndReached and cleared only by clear, so a reload may page again.
     */
    private boolean endReached;

    LazyAdapter(Context context, LazyMenuAbs lazyMenu) {
        this.context = context;
        this.lazyMenu = lazyMenu;
    }

    void addAll(List<LazyAdapterObject> page) {
        items.addAll(page);
        notifyDataSetChanged();
    }

    void clear() {
        items.clear();
        // Cards go with their items, so a reload asks createOptionsDialog afresh.
        cards.clear();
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
        // Column width in pixels; it is 0 before the first layout, and then the layout's own
        // height is kept.
        int side = ((GridView) parent).getColumnWidth();
        if (side > 0)
            thumb.getLayoutParams().height = side;
        // The placeholder shows until the URL's image is loaded into this possibly recycled view.
        BitmapOps.loadUrl(context, item.thumbnailUrl, thumb, DrawableIds.thumb_placeholder);
        ((TextView) cell.findViewById(ViewIds.grid_title)).setText(item.name);
        // Built on the first getView for an item; later scrolls reuse the same card, null
        // included.
        if (!cards.containsKey(item))
            cards.put(item, lazyMenu.createOptionsDialog(item));
        Dialog card = cards.get(item);
        View options = cell.findViewById(ViewIds.grid_options);
        // The options button shows only when the card also acts as a click listener, which then
        // opens it; a null card hides the button and removes any listener left by a recycled cell.
        options.setVisibility(card instanceof View.OnClickListener ? View.VISIBLE : View.GONE);
        options.setOnClickListener(card instanceof View.OnClickListener ? (View.OnClickListener) card : null);
        return cell;
    }
}
