/*
 * Pages in related effects for a grid: load builds the next page's URL and starts a RelatedLoader
 * thread, clearing loaded so that no second request starts. PageEndRunnable and PageShownRunnable,
 * made once per adapter, close a page either way. getView reads items, a synchronized list, by
 * position and binds a title and a thumbnail URL to each cell.
 */
package com.obvotra.components.related;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.data.CachedFetcher;
import com.obvotra.components.favorites.ExternalApps;
import com.obvotra.components.favorites.ItemLauncher;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.BitmapOps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The effects related to one effect, a page at a time (/json/related/<effid>/<page>). load() asks
 * for the next page unless one is on its way or the last came; a page that fails or comes empty is
 * the end.
 */
public class RelatedAdapter extends BaseAdapter {

	Activity activity;
	String url;
	final Long cacheAge;
	final CachedFetcher fetcher;
	final Runnable errorRunnable = new PageEndRunnable(this);
	final Runnable successRunnable = new PageShownRunnable(this);
	/**
	 * Synchronized per call, so single reads and appends from different threads do not corrupt the
	 * list.
	 */
	final List<LazyAdapterObject> items = Collections.synchronizedList(new ArrayList<LazyAdapterObject>());

	private final String effectId;
	private final int thumbSize;
	private final boolean paged;
	final Runnable onError;
	final Runnable onLoaded;
	private int page = 0;
	/**
	 * Starts true so the first load goes ahead.
	 */
	private volatile boolean loaded = true;
	boolean atEnd = false;

	public RelatedAdapter(Activity activity, String effectId, int width, int thumbDp, Long cacheAge,
			String appName, boolean paged, Runnable onError, Runnable onLoaded) {
		this.activity = activity;
		this.effectId = effectId;
		// Cells are never wider than width: with width 300 and thumbDp converting to 360 px,
		// thumbSize is 300.
		this.thumbSize = Math.min(width, Utils.dpToPx(activity, thumbDp));
		this.cacheAge = cacheAge;
		this.paged = paged;
		this.onError = onError;
		this.onLoaded = onLoaded;
		fetcher = new CachedFetcher(activity);
	}

	public void load() {
		if (!loaded || atEnd || activity == null)
			return;
		// page starts at 0, so the first call asks for page 1.
		page++;
		url = UrlConfig.getJsonServer(activity) + "/json/related/" + effectId + "/" + page
				+ "?lang=" + Utils.getLocaleLanguage(activity);
		// Cleared before the thread starts, so a second call while this page is on its way returns
		// early.
		loaded = false;
		new Thread(new RelatedLoader(this)).start();
	}

	/** Callbacks of a page still on its way are dropped. */
	public void release() {
		activity = null;
		// With activity null, load returns at once whatever the other flags say.
		atEnd = true;
	}

	boolean isLoaded() {
		return loaded;
	}

	void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	/** After the first page when not paged. */
	void pageShown() {
		// An unpaged adapter stops after its first shown page.
		if (!paged)
			atEnd = true;
	}

	public boolean isLastPage() {
		return atEnd;
	}

	public boolean isAtEnd() {
		return isLastPage();
	}

	LazyAdapterObject parseItem(Activity activity, JSONObject object) throws JSONException {
		int effid;
		try {
			// A non-numeric effid makes the item null; a missing effid throws JSONException to the
			// caller.
			effid = Integer.parseInt(object.getString("effid"));
		} catch (NumberFormatException e) {
			return null;
		}
		// Items without an app count as pixslider; a missing title or description comes back from
		// optString as empty text.
		String app = object.optString("app", "pixslider");
		String thumbnail = ExternalApps.getThumbnailUrl(app, ExternalApps.getThumbnailBase(activity, app),
				Integer.toString(effid), "");
		LazyAdapterObject item = new LazyAdapterObject(ExternalApps.getAppIcon(app), effid,
				object.optString("title"), object.optString("description"), thumbnail, false, false);
		item.type = ItemLauncher.getType(app);
		return item;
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
		// Ids are the items' effect ids, not their positions.
		return items.get(position).effectId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		RelatedViewHolder holder;
		if (cell == null) {
			cell = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.grid_item, parent, false);
			holder = new RelatedViewHolder();
			holder.thumbnail = (ImageView) cell.findViewById(ViewIds.grid_thumb);
			holder.titleText = (TextView) cell.findViewById(ViewIds.grid_title);
			// The height is set only at inflation; recycled cells keep it.
			holder.thumbnail.getLayoutParams().height = thumbSize;
			cell.setTag(holder);
		} else {
			holder = (RelatedViewHolder) cell.getTag();
		}
		LazyAdapterObject item = items.get(position);
		// Runs on every bind, so a recycled cell is given this item's thumbnail URL, with
		// thumb_placeholder passed along.
		BitmapOps.loadUrl(parent.getContext(), item.thumbnailUrl, holder.thumbnail, DrawableIds.thumb_placeholder);
		holder.titleText.setText(item.name);
		return cell;
	}
}
