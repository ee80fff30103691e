/*
 * Effect-list fragment built on LazyMenuAbs. It chooses the list URL and refresh interval by the
 * numeric category, turns each JSON effect into a VideoEffectObject with lock and purchase state,
 * and opens a chosen effect in ImageActivity with its frame data and the stored photos and title.
 * Photos shared into the app or returned by ImageActivity (request 200) live in static fields and
 * go out with the next opened effect. Category 3 is favorites, 2 purchases and 4 search, where
 * effects of other apps open through ExternalApps. It also wires the menu, search bar, favorites
 * dialogs and ads.
 */
package io.zentevan.pixslider;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.adapter.VideoEffectObject;
import com.obvotra.components.purchases.PurchaseManager;
import com.obvotra.components.dialogs.CardDialog;
import com.obvotra.components.dialogs.CardItem;
import com.obvotra.components.net.EffectInfo;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AdHelper;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.ExternalApps;
import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.effectsmenu.LazyMenuAbs;

public class PixsliderMainFragment extends LazyMenuAbs {

    /**
     * Static, so the values outlive this fragment instance and reach the next effect opened.
     * galleryPhotos is set by loadSharedImages and by a 200 result; galleryTitle only by the
     * latter.
     */
    private static String[] galleryPhotos = null;
    private static TitleInfo galleryTitle = null;
    private MenuItem favoritesItem;
    private MenuItem searchItem;
    /**
     * Read from the isFull argument in onCreate. isFullVersion returns it, and it decides ads and
     * how refreshIfNeeded reloads.
     */
    private boolean isFull;
    /**
     * Passed to ExternalApps, web-intent handling and openPage, so fetched effects come back
     * through EffectListLoader.onEffectInfo.
     */
    private EffectInfo lazyLoader;
    /**
     * Set only in onCreateOptionsMenu. AppendSearchTextRunnable appends to it, so it needs the
     * menu to have been built.
     */
    SearchView.SearchAutoComplete searchAutoComplete;

    /**
     * Public flag that refreshIfNeeded reads and clears after each activity result. Nothing in
     * this class sets it to true.
     */
    public static boolean needsRefresh = false;

    @Override
    public void onResume() {
        // The favorites list is rebuilt on each resume, so favorites added or removed while away
        // show up.
        if (category == 3)
            reloadList();

        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Utils.logDebug("FragmentMainLazy", "onCreate");
        Utils.logDebug("FragmentMainLazy", "onCreate, savedInstanceState: " + savedInstanceState);

        super.onCreate(savedInstanceState);

        Bundle b = this.getArguments();
        // Bundle.getBoolean gives false when the key is missing. getArguments must not return null
        // here, or this line throws.
        isFull = b.getBoolean("isFull");

        lazyLoader = new EffectListLoader(this, getActivity());
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        Utils.logDebug("FragmentMainLazy", "onCreateView");

        View v = super.onCreateView(inflater, container, savedInstanceState);

        // On a fresh creation the pause and resume hooks run once by hand. For category 3 this
        // also reloads the list through onResume.
        if (savedInstanceState == null) {
            onPause();
            onResume();
        }

        return v;
    }

    public static String getImagePath(Context context, Uri uri) {
        // Falls back to Utils.getImagePath only when getRealPath returns an empty string. A null
        // uri throws at the next log line.
        String s = Utils.getRealPath(context, uri);
        Utils.logInfo("FragmentMainLazy", "uri getImagePath: " + uri.toString());
        if (s.equals("")) {
            s = Utils.getImagePath(context, uri);
        }
        Utils.logInfo("FragmentMainLazy", "getImagePath: " + s);
        return s;
    }

    public static String[] getImagePaths(Context context, Uri uri, ClipData clipData) {
        // Returns null when both inputs are absent, one path for a lone uri, and otherwise one
        // path per clip item. When both are given, the uri is added to the caller's ClipData
        // itself, so its path comes last. Example: two clip items plus a uri give three paths in
        // that order.
        if (clipData == null && uri == null)
            return null;

        if (clipData == null)
            return new String[]{getImagePath(context, uri)};

        if (uri != null) {
            clipData.addItem(new ClipData.Item(uri));
        }

        int size = clipData.getItemCount();
        String[] s = new String[size];
        for (int i = 0; i < size; i++) {
            s[i] = getImagePath(context, clipData.getItemAt(i).getUri());
        }
        return s;
    }

    @Override
    public void onEffectSelected(View view, final LazyAdapterObject effect, boolean manually_added) {
        // Only locked effects are cast here, but the ImageActivity branch casts as well, so the
        // effect must be a VideoEffectObject.
        if (effect.locked && !((VideoEffectObject) effect).purchased) {
            // Locked and not purchased: show the preview
            new PreviewCardItem(this, null, effect).onSelected();
        } else {
            // In search, a tap goes to ExternalApps with lazyLoader. Its callback comes back here
            // with manually_added true, so it lands in the else branch instead of looping.
            if (category == 4 && !manually_added) {
                ExternalApps.openEffect(effect.appIcon,
                        getActivity(),
                        getAppKey(),
                        Integer.toString(effect.effectId),
                        lazyLoader);
            } else {
                Utils.logDebug("FragmentMainLazy",
                        "selected effect " + effect.effectId + " name " + effect.name);
                Utils.logDebug("FragmentMainLazy", "isEffidParser: " + manually_added);
                // Have it opened in Image Activity
                VideoEffectObject selectedEffect = ((VideoEffectObject) effect);

                Intent i = new Intent(getActivity().getBaseContext(), ImageActivity.class);
                i.putExtra("purchased", selectedEffect.purchased);
                i.putExtra("intro_frames", selectedEffect.introFrames);
                i.putExtra("loop_frames", selectedEffect.loopFrames);
                // frames is the sum of both, e.g. 30 intro plus 60 loop frames gives 90.
                i.putExtra("frames", selectedEffect.introFrames + selectedEffect.loopFrames);
                i.putExtra("holes", selectedEffect.holes);
                i.putExtra("frame_stop", selectedEffect.frameStop);
                i.putExtra("effid", selectedEffect.effectId);
                // Both static values are null until photos are shared or a 200 result arrives.
                i.putExtra("galleryPhoto", galleryPhotos);
                i.putExtra("isFull", isFullVersion());
                i.putExtra("default_title_preset", selectedEffect.defaultTitlePreset);
                i.putExtra("title", galleryTitle);
                // Request 200 brings the saved photos and title back in onActivityResult.
                startActivityForResult(i, 200);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Utils.logDebug("FragmentMainLazy", "onCreateOptionsMenu");
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.fml_menu, menu);
        favoritesItem = menu.findItem(R.id.menu_favs);

        searchItem = menu.findItem(R.id.action_search);

        // The search view's inner text field, button and plate are looked up by support-library
        // ids and handed to setupSearch together with 4, the search category.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
        searchAutoComplete = (SearchView.SearchAutoComplete) searchView
                .findViewById(R.id.search_src_text);
        ImageView mSearchGoButton = (ImageView) searchView
                .findViewById(R.id.search_button);
        View searchBox = searchView.findViewById(R.id.search_plate);
        setupSearch(searchView, mSearchGoButton,
                searchAutoComplete, searchBox, searchItem,
                4);

        // Runs after favoritesItem is assigned, so the item's visibility matches the current
        // category.
        updateMenu();
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Utils.logDebug("onOptionsItemSelected", "fragment");

        // Handled items return true. Any other id is left to the superclass.
        switch (item.getItemId()) {
            case R.id.save_favs:
                FavoritesManager.showBackupDialog(
                        getActivity(), getAppKey(),
                        onFavoritesChanged, backupRefreshLayout, R.style.Theme_PixSlider_AlertDialogStyle);
                break;
            case R.id.restore_favs:
                FavoritesManager.showRestoreDialog(
                        getActivity(), getAppKey(),
                        onFavoritesChanged, backupRefreshLayout, R.style.Theme_PixSlider_AlertDialogStyle);
                break;
            case R.id.clear_favs:
                FavoritesManager.showClearDialog(
                        getActivity(), getAppKey(),
                        onFavoritesChanged, R.style.Theme_PixSlider_AlertDialogStyle);
                break;
            case R.id.change_size:
                changeSize(0);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @Override
    @SuppressLint("NewApi")
    public void updateMenu() {

        Utils.logDebug("FragmentMainLazy", "updateMenu");

        // favoritesItem stays null until the menu is built. Only the favorites category shows it.
        if (favoritesItem != null) {
            if (category == 3)
                favoritesItem.setVisible(true);
            else
                favoritesItem.setVisible(false);
        }
    }

    @Override
    protected void setUpdateInterval() {
        // forceUpdate takes priority over any category.
        if (forceUpdate) {
            updateInterval = 0; //update all the time
        } else if (category == 0 || category == 1) {
            updateInterval = 3600 * 1000; //Will update every hour
        } else {
            updateInterval = 86400 * 1000; //Will update every day
        }
    }

    private void applyCategoryFilter() {
        // Only the two new-effect categories set a query. Other categories keep whatever query
        // already holds, and the search and default branches of buildUrl use it.
        switch (category) {
            case 0:
                query = "?cat=new&onlyfree=true";
                break;
            case 1:
                query = "?cat=new&onlynonfree=true";
                break;
            default:
                break;
        }
    }

    @Override
    protected void buildUrl() {
        // When the fragment is detached, baseUrl and urlParams keep their previous values.
        if (getActivity() != null) {

            applyCategoryFilter();

            String language = Utils.getLocaleLanguage(getActivity());
            // Favorites and purchases use fixed names instead of a server URL, with no parameters.
            if (category == 3) {
                baseUrl = "Favorites";
                urlParams = "";
            } else if (category == 2) {
                baseUrl = "Purchases";
                urlParams = "";
            } else if (category == 4) {
                // buildSearchUrl returns the base URL at index 0 and the parameters at index 1.
                String[] url = buildSearchUrl(getActivity(), query, "pixslider");
                baseUrl = url[0];
                urlParams = url[1];
            } else {
                String debug = "";
                // This else belongs to the debugJson test, so a category other than 0 or 1
                // reaching here leaves baseUrl as it was while urlParams is still rebuilt.
                if (category == 0 || category == 1)
                    if (AppConfig.debugJson) {
                        baseUrl = "http://dev.example:4000/json/pixslider/";
                        debug = "&debug=true";
                    } else {
                        baseUrl = UrlConfig.getJsonServer(getActivity())
                                + "/json/pixslider/";
                    }
                // Example: category 0 with language en gives
                // ?cat=new&onlyfree=true&lang=en&nouser=yes.
                urlParams = query + "&lang=" + language
                        + "&nouser=yes" + debug;
            }
        }

    }

    @Override
    public LazyAdapterObject parseEffect(JSONObject object, boolean os) {
        String app;
        int icon;
        int effid;
        try {
            // getString throws on a missing key and parseInt on text such as "abc". Either case,
            // or an id of 0, drops the entry by returning null.
            effid = Integer.parseInt(object.getString("effid"));
            if (effid == 0) {
                return null;
            }
        } catch (NumberFormatException | JSONException e) {
            return null;
        }

        // A missing or bad value is 0, and the others are still read.
        int holes = object.optInt("holes");
        int intro_frames = object.optInt("intro_frames");
        int loops_frames = object.optInt("loop_frames");

        String thumbnail_url;
        String name = object.optString("title");

        boolean purchased = false;
        String frameStop = object.optString("frame_stop");
        String default_title_preset = object.optString("default_title_preset");
        boolean lockedEffect = true;
        // An entry with no app field counts as one of this app's own effects.
        app = "pixslider";
        try {
            app = object.getString("app");
        } catch (JSONException e) {
        }
        // Own effects unlock when purchased, or otherwise when the tag contains "free" in any
        // case, so "New, FREE" unlocks. Effects of other apps are never locked. Their icon stays 0
        // if the lookup throws.
        if (app.equals("pixslider")) {
            icon = 0;
            if (isEffectPurchased(effid)) {
                lockedEffect = false;
                purchased = true;
            } else {
                lockedEffect = !(object.optString("tag").toLowerCase(Locale.US)
                        .contains("free"));
            }
        } else {
            icon = 0;
            try {
                icon = ExternalApps.getAppIcon(app);
            } catch (Exception e) {
                Utils.logThrowable(e);
            }
            lockedEffect = false;
        }

        String path = "";
        try {
            // If the lookup throws, path stays empty and the thumbnail URL is still built.
            path = ExternalApps.getThumbnailBase(getActivity(), app);
        } catch (Exception e) {
            Utils.logThrowable(e);
        }

        // Locked effects get the "_locked" thumbnail variant.
        if (lockedEffect) {
            thumbnail_url =
                    ExternalApps.getThumbnailUrl(app, path, Integer.toString(effid), "_locked");
        } else {
            thumbnail_url =
                    ExternalApps.getThumbnailUrl(app, path, Integer.toString(effid), "");
        }

        // The description is empty and the fourth flag is false. The argument order is the same
        // one the request-100 result uses.
        return new VideoEffectObject(icon, effid, name, "",
                thumbnail_url, lockedEffect, purchased, false, holes, frameStop, intro_frames,
                loops_frames, default_title_preset);
    }

    @Override
    public void setMenuVisible(Menu menu, boolean visible) {
        // Hiding also collapses the search view. Showing expands it for the search category, or
        // when fromSearch is set and the activity's intent is a search intent.
        if (!visible) {
            menu.findItem(R.id.menu_favs).setVisible(false);
            menu.findItem(R.id.action_search).setVisible(false);
            MenuItemCompat.collapseActionView(menu.findItem((R.id.action_search)));
        } else {
            menu.findItem(R.id.action_search).setVisible(true);

            if (category == 4
                    || (Utils.isSearchIntent(getActivity().getIntent()) && fromSearch)) {
                // show the search bar
                MenuItemCompat.expandActionView(menu.findItem((R.id.action_search)));
            }
            // The favorites item's visibility is left to updateMenu.
            updateMenu();
        }
    }

    private void refreshIfNeeded() {
        if (needsRefresh) {
            // The flag is cleared before acting, so one request gives one reload. The full version
            // clears and reloads the list; otherwise the whole activity is recreated.
            needsRefresh = false;
            if (isFullVersion()) {
                clearList();
                onRefresh();
            } else {
                getActivity().recreate();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.logDebug("FragmentMainLazy", "request code " + requestCode + " result " + resultCode);

        super.onActivityResult(requestCode, resultCode, data);

        // Runs for every result, including cancels and results without data.
        refreshIfNeeded();

        if (data != null) {
            Bundle extras = data.getExtras();

            // An OK result must carry extras, since they are read without a null check.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 100:
                        VideoEffectObject effect = new VideoEffectObject(
                                extras.getInt("appicon_res"),
                                extras.getInt("effid"),
                                extras.getString("name"),
                                extras.getString("description"),
                                extras.getString("thumbnail_url"),
                                extras.getBoolean("locked"),
                                extras.getBoolean("purchased"),
                                extras.getBoolean("corner_news"),
                                extras.getInt("holes"),
                                extras.getString("frame_stop"),
                                extras.getInt("intro_frames"),
                                extras.getInt("loop_frames"),
                                extras.getString("default_title_preset"));

                        // Opened with manually_added false, so in category 4 it takes the
                        // ExternalApps path again.
                        onEffectSelected(rootView, effect, false);
                        break;
                    case 200:
                        // Replaces the static photos and title used by the next effect. The result
                        // must include saved_photos, since the loop reads its length.
                        galleryPhotos = extras.getStringArray("saved_photos");
                        galleryTitle = (TitleInfo) extras.getSerializable("title");
                        for (int i = 0; i < galleryPhotos.length; i++)
                            Utils.logDebug("FragmentMainLazy", "activityResult: gallery_photo: " + galleryPhotos[i]);
                        break;
                }
            }
        }
    }

    @Override
    protected Boolean isFavorites() {
        if (category == 3)
            return true;

        return false;
    }

    @Override
    protected void onRelatedSearch(String related) {
        // Posted to the handler, so the append and the search run there after the current work.
        handler.post(new AppendSearchTextRunnable(this, related));
    }

    @Override
    protected void handleWebIntent() {
        Utils.logDebug("StartingFromWeb", "Entro");
        // Web intents are resolved through lazyLoader, whose onEffectInfo opens the matching
        // effect.
        Utils.handleOutsideIntent(
                getActivity(),
                getActivity().getIntent(),
                getAppKey(),
                lazyLoader);
    }

    @Override
    protected void loadSharedImages() {
        Activity a = getActivity();
        Uri imageUri = a.getIntent().getParcelableExtra(Intent.EXTRA_STREAM);
        Utils.logInfo("FragmentMainLazy", "imageUri " + imageUri);
        // A single EXTRA_STREAM uri takes priority. Otherwise clip data is read only on SDK
        // versions above ICE_CREAM_SANDWICH_MR1. There a missing clip sets galleryPhotos to null,
        // while on older versions galleryPhotos keeps its previous value.
        if (imageUri != null) {
            galleryPhotos = getImagePaths(getActivity(), imageUri, null);
        } else {
            if (AppConfig.sdkVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                galleryPhotos = getImagePaths(getActivity(), null, a.getIntent().getClipData());
        }
        Utils.logInfo("FragmentMainLazy", "mGalleryPhoto " + galleryPhotos);
    }

    @Override
    protected void setupExtras() {

    }

    @Override
    protected void setAdIds() {
        // Only the free version gets an ad unit id.
        if (!isFullVersion()) {
            Utils.logDebug("FragmentMainLazy", "SETS ADD IDS");
            adUnitId = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
        }
    }

    @Override
    protected String getAppKey() {
        return AppConfig.appKey;
    }

    @Override
    public Dialog createOptionsDialog(LazyAdapterObject object) {
        // Returns null when detached. The use and preview cards are always added. The favorite
        // toggle appears for purchased, unlocked or favorites-category effects, labelled by
        // whether the effect is already a favorite.
        if (getActivity() != null) {
            List<CardItem> cardItems = new ArrayList<>();
            cardItems.add(new OpenCardItem(this, getString(R.string.use_effect), object));
            if (((VideoEffectObject) object).purchased || !object.locked || category == 3) {
                if (FavoritesManager
                        .isFavorite(Integer.toString(object.effectId), getActivity())) {
                    cardItems.add(new FavoriteToggleAction(
                            this, getString(R.string.remove_favorite), object));
                } else {
                    cardItems.add(new FavoriteToggleAction(
                            this, getString(R.string.add_favorite), object));
                }
            }
            cardItems.add(new PreviewCardItem(this, getString(R.string.preview), object));

            return new CardDialog(getActivity(), cardItems);
        }
        return null;
    }

    @Override
    public void openPage(Context context, String lang) {
        Utils.openPage(context, getAppKey(), lang, lazyLoader);
    }

    @Override
    public void collapseSearch() {
        MenuItemCompat.collapseActionView(searchItem);
    }

    @Override
    protected boolean useCustomLayout() {
        return false;
    }


    @Override
    public void pauseAds() {
        // Ads are paused and resumed only in the free version, as in setAdIds.
        if (!isFullVersion()) {
            AdHelper.pauseAd(adView);
        }
    }

    @Override
    public void resumeAds() {
        if (!isFullVersion()) {
            AdHelper.resumeAd(adView);
        }
    }

    @Override
    public Boolean isSearchCategory() {
        if (category == 4)
            return true;

        return false;
    }

    public boolean isEffectPurchased(int effid) {
        // Looks up the purchase by the effect id as a string.
        return PurchaseManager.isPurchased(getActivity(), Integer.toString(effid));
    }

    @Override
    public boolean isFullVersion() {
        return isFull;
    }
}
