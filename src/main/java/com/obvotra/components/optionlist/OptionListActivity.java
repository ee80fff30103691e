/*
 * Shows a picker list whose rows live in five parallel lists owned here: OptionAdapter reads them,
 * while AddOptionRunnable and clearAdapter write them on the UI thread. The scroll, click and
 * search listeners call back into this class. Subclasses supply the loading through startLoading
 * and loadNextPage, and they decide what a locked tap does. A tap either hands the option to
 * onLockedPresetClicked or returns it as the result and finishes.
 */
package com.obvotra.components.optionlist;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.items.PresetInfo;
import com.obvotra.components.presets.PresetData;
import com.obvotra.components.views.OptionView;

import java.util.ArrayList;

/**
 * A list of options with thumbnails to pick one from: it returns "selected_id" and
 * "selected_name". Locked options are handed to onLockedPresetClicked unless isPurchased.
 * Subclasses set it up before super.onCreate and load pages through addOption from any thread.
 */
public abstract class OptionListActivity extends BaseActivity {

	/**
	 * Set by OptionSearchListener: whether the list shows search results, and for which query.
	 */
	protected boolean searchMode;
	protected String searchQuery;

	/**
	 * Sizes in dp, which OptionAdapter converts to pixels.
	 */
	int thumbWidth;
	int thumbHeight;
	/**
	 * Drawable resource ids: the placeholder shows while a thumbnail downloads, and the default
	 * image shows when there is no web URL or the download fails.
	 */
	int defaultImage;
	int placeholderImage;
	private String title;
	/**
	 * Empty until initOptions runs, so a clearAdapter call before it leaves the list empty.
	 */
	private String[] initialIds = {};
	private String[] initialLabels = {};
	private String[] initialUrls = {};
	private boolean[] initialLocked = {};

	/**
	 * Kept parallel: add appends to all five together, so index i in each list describes row i.
	 */
	final ArrayList<String> ids = new ArrayList<String>();
	final ArrayList<String> labels = new ArrayList<String>();
	final ArrayList<String> urls = new ArrayList<String>();
	final ArrayList<Boolean> locked = new ArrayList<Boolean>();
	final ArrayList<Boolean> notSupported = new ArrayList<Boolean>();
	/**
	 * Null until onCreate, so callers check it before notifying.
	 */
	OptionAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.activity_option_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// The title comes from initOptions, so that call must happen before this point.
		setTitle(title);
		adapter = new OptionAdapter(this);
		ListView list = (ListView) findViewById(ViewIds.option_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new OptionClickListener(this));
		list.setOnScrollListener(new EndReachedListener(this));
		// Loading starts only once the adapter and the listeners are in place.
		startLoading();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Uses the action bar's themed context so the search field matches the bar.
		SearchView search = new SearchView(getSupportActionBar().getThemedContext());
		MenuItem item = menu.add(android.R.string.search_go);
		item.setIcon(android.R.drawable.ic_menu_search);
		item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		item.setActionView(search);
		OptionSearchListener listener = new OptionSearchListener(this);
		search.setOnQueryTextListener(listener);
		search.setOnCloseListener(listener);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onSupportNavigateUp() {
		finish();
		return true;
	}

	public void setThumbnailSize(int width, int height) {
		thumbWidth = width;
		thumbHeight = height;
	}

	public void setDefaultImage(int drawableRes) {
		defaultImage = drawableRes;
	}

	public void setPlaceholderImage(int drawableRes) {
		placeholderImage = drawableRes;
	}

	/** The screen's title and the options the list starts with, again after each clearAdapter. */
	public void initOptions(String title, String[] ids, String[] labels, String[] previewUrls, boolean[] locked) {
		this.title = title;
		initialIds = ids;
		initialLabels = labels;
		initialUrls = previewUrls;
		initialLocked = locked;
	}

	/** Back to the initial options. */
	public void clearAdapter() {
		ids.clear();
		labels.clear();
		urls.clear();
		locked.clear();
		notSupported.clear();
		// Each initial array must be at least as long as initialIds; initial options are never
		// marked notSupported.
		for (int i = 0; i < initialIds.length; i++)
			add(initialLabels[i], initialUrls[i], initialIds[i], initialLocked[i], false);
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	void add(String label, String previewUrl, String id, boolean isLocked, boolean isNotSupported) {
		labels.add(label);
		urls.add(previewUrl);
		ids.add(id);
		locked.add(isLocked);
		notSupported.add(isNotSupported);
	}

	public void addOption(String label, String previewUrl, String id, boolean locked) {
		addOption(label, previewUrl, id, locked, false);
	}

	/** From any thread; options keep the order of the calls. notSupported ones are dimmed. */
	public void addOption(String label, String previewUrl, String id, boolean locked, boolean notSupported) {
		// runOnUiThread runs the append at once when already on the UI thread and queues it
		// otherwise.
		runOnUiThread(new AddOptionRunnable(this, label, previewUrl, id, locked, notSupported));
	}

	void onOptionClicked(OptionView view, int position) {
		PresetInfo info = new PresetInfo(ids.get(position), labels.get(position));
		// A locked option with no purchase sets no result and leaves the activity open; the
		// subclass decides what follows.
		if (locked.get(position) && !isPurchased()) {
			onLockedPresetClicked(info);
			return;
		}
		Intent data = new Intent();
		data.putExtra("selected_id", info.id);
		data.putExtra("selected_name", info.name);
		// Subclasses may add extras here, before the result is set and the activity finishes.
		putPresetExtras(view, position, data);
		setResult(RESULT_OK, data);
		finish();
	}

	public void hideLoadingView(OptionViewHolder holder, OptionView view) {
		holder.loadingView.setVisibility(android.view.View.GONE);
	}

	protected void putPresetExtras(OptionView option, int position, Intent data) {
	}

	protected void onPresetsLoaded(PresetData data) {
	}

	public abstract void startLoading();

	public abstract void loadNextPage();

	public abstract String getListName();

	public abstract boolean isPurchased();

	protected abstract void onLockedPresetClicked(PresetInfo item);
}
