/*
 * RecyclerView adapter over the list of chosen ImageItems, shown as image cards. Each bound row
 * loads the item's display file and a still frame supplied by the PhotoListener. Its click and
 * delete handlers capture the row index at bind time, which is why the changing methods refresh
 * rows broadly. The touch callbacks move and remove entries, and addImages fills the list up to
 * five items unless forced. The listener is told the new item count after each removal or
 * addition.
 */
package io.zentevan.pixslider;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.BitmapOps;
import io.zentevan.pixslider.touch.ItemTouchAdapter;

import java.util.ArrayList;
import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter
        implements ItemTouchAdapter {

    /**
     * Raw list that holds only ImageItems; every read casts, so any other element type fails with
     * ClassCastException when it is read.
     */
    private List items = new ArrayList();

    private Context context;

    /**
     * Package-private so ItemClickListener can forward clicks to it.
     */
    PhotoListener listener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns an ImageViewHolder.
        bindHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    public ImageListAdapter(Context context, PhotoListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public ImageViewHolder inflateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.image_card, parent, false);
        return new ImageViewHolder(v);
    }

    public void bindHolder(ImageViewHolder holder, int i) {
        ImageItem item = (ImageItem) items.get(i);
        BitmapOps.loadFile(context, item.getDisplayPath(), holder.image, R.drawable.no_thumb2);
        // The still frame comes from the listener by row index, not from the item, so it follows
        // the position rather than the picture.
        BitmapOps.loadImage(context, listener.getFramePath(i), holder.stillImage, R.drawable.no_thumb);
        // Both handlers keep index i, so a row must be rebound whenever its index changes.
        holder.itemView.setOnClickListener(new ItemClickListener(this, i));
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, i));
    }

    @Override
    public void removeItem(int position) {
        Utils.logDebug("RecyclerListAdapter", "onItemDismiss, position: " + position);
        // Out-of-range positions are ignored, for example a second delete tap on a row that was
        // already removed.
        if (position >=0 && position < getItemCount()) {
            Utils.logInfo("RecyclerListAdapter", "onItemDismiss " + position);
            items.remove(position);
            notifyItemRemoved(position);
            // The full refresh rebinds the remaining rows so their handlers pick up the shifted
            // indices; after removing index 1 from four items, old index 2 is rebound as 1.
            notifyDataSetChanged();
            listener.onSelectionChanged(getItemCount());
        }
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        Utils.logInfo("RecyclerListAdapter", "onItemMoved from " + fromPosition + " to " + toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i <= toPosition; i++) {
                Utils.logInfo("RecyclerListAdapter", "Notify item changed " + i);
                notifyItemChanged(i);
            }
        } else if (toPosition < fromPosition) {
            for (int i = toPosition; i <= fromPosition; i++) {
                Utils.logInfo("RecyclerListAdapter", "Notify item changed " + i);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public void moveItem(int fromPosition, int toPosition) {
        Utils.logInfo("RecyclerListAdapter", "onItemMove from " + fromPosition + " to " + toPosition);
        // The removal happens first, so toPosition indexes the shortened list: moving 0 to 2 in
        // [A,B,C,D] gives [B,C,D] and then [B,C,A,D].
        ImageItem prev = (ImageItem) items.remove(fromPosition);
        items.add(toPosition, prev);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Adds path and thumbnail pairs taken from the same indexes, filling up to five items in
     * total; force ignores that cap and adds every path.
     */
    public void addImages(String[] paths, String[] thumbpaths, boolean force) {
        if (paths != null) {
            int count = 5 - getItemCount();
            // With 3 items and 4 paths, count is 2 and only the first two are added; with 1 path,
            // count 2 exceeds it and drops to 1. With more than 5 items, count is negative and
            // nothing is added.
            if (force || count > paths.length) count = paths.length;
            for (int i = 0; i < count; i++){
                try {
                    String path = paths[i];
                    String thumb = thumbpaths[i];
                    // A pair with a null entry is skipped but still uses one of the count slots.
                    if (path != null && thumb != null) {
                        items.add(new ImageItem(context, path, thumb));
                        notifyDataSetChanged();
                        listener.onSelectionChanged(getItemCount());
                    }
                } catch (IndexOutOfBoundsException e) {
                    Utils.logThrowable(e);
                    notifyDataSetChanged();
                    listener.onSelectionChanged(getItemCount());
                    return;
                }
            }
        }
    }

    /**
     * Swaps in a new item at the same index; out-of-range positions are ignored.
     */
    public void replaceItem(int position, ImageItem image) {
        if (position >= 0 && position < getItemCount()) {
            // Any of the caught failures shows a short error toast, and the list is still
            // refreshed afterwards.
            try {
                items.remove(position);
                items.add(position, image);
            } catch (UnsupportedOperationException e) {
                Toast.makeText(context, R.string.error_short, Toast.LENGTH_SHORT).show();
                Utils.logThrowable(e);
            } catch (IllegalArgumentException e) {
                Toast.makeText(context, R.string.error_short, Toast.LENGTH_SHORT).show();
                Utils.logThrowable(e);
            } catch (ClassCastException e) {
                Toast.makeText(context, R.string.error_short, Toast.LENGTH_SHORT).show();
                Utils.logThrowable(e);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of throwing for an out-of-range position.
     */
    public ImageItem getItem(int position) {
        if (position >= 0 && position < getItemCount()) {
            return (ImageItem) items.get(position);
        }
        return null;
    }

    /**
     * Full paths in the current display order, reflecting any drags.
     */
    public String[] getPaths() {
        String[] res = new String[items.size()];
        int i = 0;
        for (Object im : items) {
            ImageItem item = (ImageItem)im;
            res[i] = item.getPath();
            i++;
        }
        return res;
    }

    /**
     * Returns the live list itself, so changes made through it do not notify the RecyclerView.
     */
    public List getItems() {
        return items;
    }
}
