/*
 * Abstract fragment that runs the effects grid. reloadList and onRefresh clear the adapter, start
 * a new generation and run FetchTask on a new thread; results come back on the UI thread, and
 * onLayoutReady asks for the next page once the last row shows. The volatile busy flag, written by
 * both threads, keeps one fetch at a time. Subclasses give the request (buildUrl,
 * setUpdateInterval, baseUrl, urlParams), the item parsing (parseEffect) and optional hooks.
 * onCreateView must build the grid before any loading, since reloadList does nothing while adapter
 * is null.
 */
package com.obvotra.components.effectsmenu;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.AdHelper;
import com.obvotra.components.search.SearchUrls;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The effects grid: pages of effects fetched from baseUrl + page + urlParams (or the local
 * favourites and purchases), pull to refresh, paging at the end of the grid, pinch to change the
 * thumbnail size, the no-items and offline states and a banner for the free version. The app's
 * fragment builds the request and turns each JSON element into an item.
 */
public abstract class LazyMenuAbs extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Thumbnail sizes in dp that changeSize steps through; its search needs them in ascending
     * order.
     */
    static final int[] SIZES = {60, 80, 100, 160, 280, 360};

    /** 0 new free, 1 new non-free, 2 purchases, 3 favourites, 4 search. */
    protected int category;
    /**
     * True only on a fresh creation whose arguments ask for it; then onCreateView handles the
     * activity's launch intent once.
     */
    protected boolean started;
    protected boolean fromSearch;
    /**
     * True only while onRefresh calls setUpdateInterval, so just that call sees a pull to refresh.
     */
    protected boolean forceUpdate;
    /**
     * Maximum cache age passed to CachedFetcher; setUpdateInterval sets it before every fetch.
     */
    protected long updateInterval;
    protected String query;
    protected String baseUrl;
    /**
     * The request is baseUrl + page + urlParams; a baseUrl of Favorites or Purchases selects a
     * local list instead.
     */
    protected String urlParams;
    protected String adUnitId;
    protected AdView adView;
    protected Handler handler;
    public View rootView;
    /**
     * Runs a reload of this grid when it shows favourites; see isFavorites.
     */
    public Runnable onFavoritesChanged = new FavoritesChangedTask(this);
    protected SwipeRefreshLayout backupRefreshLayout;

    View contentView;
    View statusView;
    GridView gridView;
    SwipeRefreshLayout swipeRefresh;
    LazyAdapter adapter;
    ScaleGestureDetector gestureDetector;
    float touchScale = 1;
    boolean touchHandled;
    /**
     * Grid position to bring back after re-creation, a configuration change or a size change.
     */
    int firstVisiblePos;
    int displayWidth;
    /**
     * Current thumbnail size in dp; onResume compares it with thumbSize.
     */
    int columnWidthDp;
    boolean loadingMore;
    /**
     * Written by FetchTask off the UI thread and read on the UI thread by loadNextPage and
     * onLayoutReady, hence volatile.
     */
    volatile boolean busy;
    /**
     * The last page loaded; clearList resets it to 0, so the next fetch asks for page 1.
     */
    int page;
    /** Counts the reloads, so that a page fetched for an older list is dropped. */
    int generation;
    /** The tags of the effects listed so far, offered as search suggestions. */
    final Set<String> tags = Collections.synchronizedSet(new TreeSet<String>());

    /**
     * One instance serves every fetch; startFetch runs it on a new thread each time.
     */
    final Runnable fetchTask = new FetchTask(this);
    final Runnable updateTask = new UpdateInProgressTask(this);
    final Runnable offlineTask = new MessageTask(this, StringIds.no_connection, true);
    final Runnable noItemsTask = new MessageTask(this, StringIds.no_items, false);
    final Runnable noSubscriptionTask = new BannerTask(this);
    final Runnable gotXmlTask = new GotXmlTask(this);
    final Runnable noXmlTask = new NoXmlTask(this);
    final Runnable refreshTask = new RefreshOnUiThreadTask(this);
    final Runnable columnWidthTask = new ColumnWidthTask(this);
    final Runnable restoreSelectionTask = new RestoreSelectionTask(this);

    public abstract void onEffectSelected(View view, LazyAdapterObject effect, boolean manuallyAdded);

    protected abstract void setUpdateInterval();

    protected abstract void buildUrl();

    public abstract LazyAdapterObject parseEffect(JSONObject object, boolean os);

    protected abstract String getAppKey();

    public abstract boolean isFullVersion();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        handler = new Handler();
        // Arguments are required: chosenCat picks the category and started asks for the launch
        // intent to be handled.
        category = getArguments().getInt("chosenCat");
        // Ignored after a restore, so a re-created fragment does not handle the same intent again.
        started = getArguments().getBoolean("started") && savedInstanceState == null;
        if (savedInstanceState != null)
            firstVisiblePos = savedInstanceState.getInt("firstVisiblePos");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A subclass with its own layout skips all grid setup here, so adapter stays null and
        // reloadList returns at once.
        if (useCustomLayout())
            return super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(LayoutIds.lazy_grid, container, false);
        contentView = rootView.findViewById(ViewIds.lazy_content);
        statusView = contentView.findViewById(ViewIds.status_layout);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(ViewIds.swipe_refresh);
        swipeRefresh.setOnRefreshListener(this);
        backupRefreshLayout = swipeRefresh;
        gridView = (GridView) rootView.findViewById(ViewIds.gridview_fml);
        adapter = new LazyAdapter(getActivity(), this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new EffectClickListener(this));
        gridView.setOnTouchListener(new GridTouchListener(this));
        gestureDetector = new ScaleGestureDetector(getActivity(), new PinchListener(this));
        rootView.findViewById(ViewIds.refresh_button).setOnClickListener(new RefreshClickListener(this));
        columnWidthDp = getThumbSize();
        ViewTreeObserver observer = gridView.getViewTreeObserver();
        // Brings back the saved first position once the grid has been laid out.
        observer.addOnGlobalLayoutListener(new GridLayoutListener(this, firstVisiblePos, observer, gridView));
        // Posted, so the column width is worked out after onCreateView returns.
        handler.post(columnWidthTask);
        setAdIds();
        // Before reloadList, so a query and category 4 from a search intent are in place when
        // buildUrl runs.
        if (started)
            handleLaunchIntent(getActivity().getIntent());
        reloadList();
        return rootView;
    }

    private void handleLaunchIntent(Intent intent) {
        // Cleared first, so the intent is handled only once. A share goes to loadSharedImages, a
        // search with a query switches to category 4 with that query, and any other intent
        // carrying data goes to handleWebIntent; setupExtras runs in every case.
        started = false;
        String action = intent.getAction();
        if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            loadSharedImages();
        } else if (Intent.ACTION_SEARCH.equals(action) && intent.getStringExtra(SearchManager.QUERY) != null) {
            fromSearch = true;
            query = intent.getStringExtra(SearchManager.QUERY);
            category = 4;
        } else if (intent.getData() != null) {
            handleWebIntent();
        }
        setupExtras();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (gridView != null)
            outState.putInt("firstVisiblePos", gridView.getFirstVisiblePosition());
    }

    @Override
    public void onResume() {
        super.onResume();
        // If thumbSize was changed while paused, the grid takes the new size on return.
        if (gridView != null && getThumbSize() != columnWidthDp)
            changeSize(getThumbSize());
        resumeAds();
    }

    @Override
    public void onPause() {
        pauseAds();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The banner is taken out of ad_layout before the view goes, and adView is reset so
        // showBanner can make a new one for the next view.
        if (adView != null)
            AdHelper.removeAdView(rootView.findViewById(ViewIds.ad_layout), adView);
        adView = null;
        super.onDestroyView();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (gridView != null) {
            // The position is saved before the width changes, and the old width goes with the
            // posted task, which runs after this callback returns.
            firstVisiblePos = gridView.getFirstVisiblePosition();
            handler.post(new WidthChangeTask(this, gridView.getWidth(), columnWidthTask));
        }
    }

    /** Loads the list again from its first page. */
    @Override
    public void reloadList() {
        // Null before onCreateView or with a custom layout.
        if (adapter == null)
            return;
        clearList();
        // After clearing, so the interval and URL are built for page 0 with the current query and
        // category.
        setUpdateInterval();
        buildUrl();
        startFetch();
    }

    public void clearList() {
        adapter.clear();
        page = 0;
        // Every clear starts a new generation, pull to refresh included.
        generation++;
    }

    @Override
    public void onRefresh() {
        // Set only around this call and reset before fetching, so loadNextPage and reloadList
        // never see it.
        forceUpdate = true;
        setUpdateInterval();
        forceUpdate = false;
        clearList();
        startFetch();
    }

    void loadNextPage() {
        // Refuses a second fetch while one runs, and any fetch after the last page.
        if (busy || adapter.isEndReached())
            return;
        loadingMore = true;
        setUpdateInterval();
        startFetch();
    }

    private void startFetch() {
        // Set on the UI thread before the thread starts, so a second call in between already sees
        // it.
        busy = true;
        new Thread(fetchTask).start();
    }

    boolean isBusy() {
        return busy;
    }

    boolean isGridEmpty() {
        return adapter == null || adapter.isEmpty();
    }

    boolean isLastPageVisible(int count) {
        int last = gridView.getLastVisiblePosition();
        // The end counts as visible when the last shown position lies in the final row: with 20
        // items and 4 columns, positions 16 to 19 qualify, and -1 (nothing shown) never does;
        // Math.max keeps a one-item margin when getNumColumns gives 0 or less.
        return last >= 0 && last >= count - Math.max(1, gridView.getNumColumns());
    }

    /** The grid was laid out: the saved position comes back, and the next page if the end shows. */
    void onLayoutReady(int position) {
        // Position 0 needs no restoring.
        if (position > 0) {
            firstVisiblePos = position;
            handler.post(restoreSelectionTask);
        }
        // Pages on only when items exist, more may follow, no fetch runs and the grid's end is on
        // screen.
        if (adapter != null && !adapter.isEmpty() && !adapter.isEndReached() && !busy
                && isLastPageVisible(adapter.getCount()))
            loadNextPage();
    }

    void showView(int viewId) {
        contentView.findViewById(viewId).setVisibility(View.VISIBLE);
    }

    /** Items are there: the grid is shown in place of the messages. */
    void showLoading() {
        hideEmptyView();
        ViewTreeObserver observer = gridView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new GridLayoutListener(this, 0, observer, gridView));
    }

    void hideEmptyView() {
        contentView.findViewById(ViewIds.empty_text).setVisibility(View.GONE);
        contentView.findViewById(ViewIds.refresh_button).setVisibility(View.GONE);
    }

    void showMessage(int textRes, boolean retry) {
        // Any message stops the refresh spinner and ends the paging state.
        swipeRefresh.setRefreshing(false);
        loadingMore = false;
        TextView text = (TextView) contentView.findViewById(ViewIds.empty_text);
        text.setText(textRes);
        text.setVisibility(View.VISIBLE);
        // offlineTask passes true and noItemsTask false, so only the offline message offers the
        // retry button.
        contentView.findViewById(ViewIds.refresh_button).setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    void onXmlMissing() {
        noXmlTask.run();
    }

    void refreshGrid() {
        adapter.notifyDataSetChanged();
    }

    void adjustColumns(int columns) {
        gridView.setNumColumns(columns);
        // Each column is given the grid's full width in pixels.
        gridView.setColumnWidth(gridView.getWidth());
        showView(ViewIds.gridview_fml);
    }

    void showBanner() {
        // At most one banner per view, and only once a subclass has set adUnitId and while
        // attached.
        if (adUnitId != null && adView == null && getActivity() != null)
            adView = AdHelper.showBanner(getActivity(), gridView,
                    (LinearLayout) rootView.findViewById(ViewIds.ad_layout), adUnitId);
    }

    /** The JSON list of the local store that baseUrl names, or null when it names a server. */
    String getLocalJson(Context context) {
        // Names compared as literals; any other baseUrl, null included, means a server request.
        if ("Favorites".equals(baseUrl))
            return com.obvotra.components.favorites.FavoritesManager.getFavoritesJson(context);
        if ("Purchases".equals(baseUrl))
            return com.obvotra.components.purchases.PurchaseManager.getPurchasesJson(context);
        return null;
    }

    int getThumbSize() {
        int size = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("thumbSize", 100);
        // A stored 0 or negative value falls back to 100 dp, as a missing key does.
        return size > 0 ? size : 100;
    }

    /**
     * Thumbnails of the given size in dp, kept in pref thumbSize; 0 takes the next size (after the
     * largest, the smallest) and -1 the one before.
     */
    public void changeSize(int size) {
        // A non-positive size steps through SIZES. i becomes the first index whose size is at
        // least columnWidthDp, or the last index. From 100 dp, i = 2, so 0 gives 160 and -1 gives
        // 80. From 90, which is not listed, 0 gives 100 and -1 gives 80. From 360, 0 gives index
        // 6, which wraps to 60; from 60, -1 gives -1, which wraps to 360.
        if (size <= 0) {
            int i = 0;
            while (i < SIZES.length - 1 && SIZES[i] < columnWidthDp)
                i++;
            i = size == 0 ? (SIZES[i] > columnWidthDp ? i : i + 1) : i - 1;
            size = SIZES[(i + SIZES.length) % SIZES.length];
        }
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putInt("thumbSize", size).apply();
        // Saved before the columns change, then restored by the posted task.
        firstVisiblePos = gridView.getFirstVisiblePosition();
        columnWidthDp = size;
        // AUTO_FIT clears a fixed count left by adjustColumns before the width is worked out
        // again.
        gridView.setNumColumns(GridView.AUTO_FIT);
        columnWidthTask.run();
        handler.post(restoreSelectionTask);
    }

    public void search(String text, int category, SearchView.SearchAutoComplete autoComplete) {
        query = text;
        this.category = category;
        if (autoComplete != null)
            autoComplete.dismissDropDown();
        // reloadList builds its URL from the query and category set above.
        reloadList();
        updateMenu();
    }

    protected String[] buildSearchUrl(Context context, String query, String appName) {
        return SearchUrls.getUrlParts(context, query, appName);
    }

    protected void setupSearch(SearchView searchView, ImageView goButton,
            SearchView.SearchAutoComplete autoComplete, View searchPlate, MenuItem searchItem,
            int searchCategory) {
        // One listener answers both typed queries and taps on suggestions.
        SearchQueryListener listener = new SearchQueryListener(this, autoComplete, searchCategory);
        searchView.setOnQueryTextListener(listener);
        // The suggestion list starts empty.
        autoComplete.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line));
        autoComplete.setOnItemClickListener(listener);
    }

    public void updateMenu() {
    }

    public void collapseSearch() {
    }

    public void pauseAds() {
        AdHelper.pauseAd(adView);
    }

    public void resumeAds() {
        AdHelper.resumeAd(adView);
    }

    /**
     * FavoritesChangedTask reloads only when this returns true; here it never does.
     */
    protected Boolean isFavorites() {
        return false;
    }

    public Boolean isSearchCategory() {
        // Category 4 is search, as handleLaunchIntent sets for a search intent.
        return category == 4;
    }

    protected void setAdIds() {
    }

    /**
     * Returning true skips the grid setup in onCreateView and leaves the fragment with no adapter.
     */
    protected boolean useCustomLayout() {
        return false;
    }

    protected void onRelatedSearch(String related) {
    }

    protected void handleWebIntent() {
    }

    protected void loadSharedImages() {
    }

    protected void setupExtras() {
    }

    public void openPage(Context context, String lang) {
    }

    /**
     * The default null card hides every options button in LazyAdapter.
     */
    public Dialog createOptionsDialog(LazyAdapterObject object) {
        return null;
    }
}
