/*
 * Grid adapter over the settings fragment's thumbnails array, with one cell per entry. Each cell
 * is inflated once and cached through a holder in its view tag. Every bind loads the matching
 * thumbnail into the cell's center-cropped image view.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.image.BitmapOps;

class ThumbnailAdapter extends BaseAdapter {
    final SettingsFragment settingsFragment;

    private LayoutInflater inflater = null;

    public ThumbnailAdapter(SettingsFragment settingsFragment, Activity a) {
        this.settingsFragment=settingsFragment;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The count is read from the fragment's array on each call, so the array must be non-null
        // while the adapter is in use.
        return settingsFragment.thumbnails.length;
    }

    @Override
    public Object getItem(int position) {
        // The position serves as both item and id; cells index the thumbnails array directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ThumbnailHolder holder;

        // Recycled cells reuse the holder from their tag, which skips inflation and view lookups;
        // the text label is hidden only once, when the cell is created.
        if (convertView == null) {
            vi = inflater.inflate(LayoutIds.settings_thumbitems, parent, false);

            holder = new ThumbnailHolder(this);
            holder.image = (ImageView) vi.findViewById(ViewIds.image);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);

            (vi.findViewById(ViewIds.text)).setVisibility(View.GONE);

            vi.setTag(holder);
        } else
            holder = (ThumbnailHolder) vi.getTag();

        // The image is loaded on every bind, including for recycled cells, so a reused cell shows
        // the entry for its new position.
        BitmapOps.loadImage(settingsFragment,settingsFragment.thumbnails[position], holder.image);
        return vi;
    }

}
