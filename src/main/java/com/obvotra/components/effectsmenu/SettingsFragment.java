/*
 * Builds and drives the settings screen. onCreate reads feature flags from the arguments bundle;
 * onCreateView then inflates the layout, looks up every row and control, and runs one setup method
 * per setting. Each setup method either hides its row, or loads the current value from the default
 * shared preferences into the control and then attaches a listener object that receives this
 * fragment. Which rows appear depends on those flags, the package or app name, AppConfig.debug,
 * and whether Analytics has an instance. Static helpers read the same preference keys for other
 * code, and restoreDebugPrefs copies stored debug choices back into AppConfig and UrlConfig.
 */
package com.obvotra.components.effectsmenu;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.dialogs.CustomDialog;
import com.obvotra.components.image.BitmapOps;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Analytics;
import com.obvotra.components.favorites.Utils;

public class SettingsFragment extends BaseFragment
{

    private Spinner imageFormatSpinner;

    /**
     * Package-private, unlike most fields here, so other classes in this package, such as the
     * listeners built with this fragment, can reach these rows and toggles.
     */
    FrameLayout settingNotifications;

    FrameLayout settingNotificationsWhenDone;

    private FrameLayout settingSavePhoto;

    ToggleButton toggleNotifications;

    ToggleButton toggleNotificationsWhenDone;

    /**
     * Replaced with a new Handler every time scheduleNotificationReenable runs.
     */
    private Handler handler;

    /**
     * Package-private; onPause dismisses it whenever it is not null.
     */
    CustomDialog dialog;

    private ToggleButton toggleSavePhoto;

    /**
     * These flags, like hasFbPage, are filled once by readArguments in onCreate and are only read
     * afterwards by the setup methods.
     */
    private boolean fullVersion;

    private boolean hasSubscription;

    private boolean hdEnabled;

    private boolean offlineModeEnabled;

    private boolean imageFormatEnabled;

    private View rootView;

    private FrameLayout settingFullVersion;

    private FrameLayout settingClearCache;

    private FrameLayout settingSendFeedback;

    /**
     * Cached in onCreateView so that onConfigurationChanged can read the current width again after
     * a rotation.
     */
    private Display display;

    private TextView textRate;

    private FrameLayout settingRate;

    private FrameLayout settingLikeUs;

    private FrameLayout settingPolicy;

    private RelativeLayout settingChangeThumbnail;

    private ImageView thumbnailImage;

    private FrameLayout settingHd;

    private FrameLayout settingImageFormat;

    private FrameLayout settingOfflineMode;

    private FrameLayout settingSendAppUsage;

    private CheckBox checkboxHd;

    private CheckBox checkboxOfflineMode;

    private CheckBox checkboxSendAppUsage;
    private boolean hasFbPage;
    private Spinner thumbSizeSpinner;
    private FrameLayout settingHelpVideo;

    private FrameLayout settingLocalApi;
    /**
     * The seven server spinners are filled only when AppConfig.debug is set; otherwise their
     * shared row settingLocalApi is hidden.
     */
    private Spinner lbSpinner;
    private Spinner apiSpinner;
    private Spinner notifSpinner;
    private Spinner cdnSpinner;
    private Spinner assetsSpinner;
    private Spinner searchSpinner;
    private Spinner renderSpinner;

    /**
     * Indexed by the stored thumbImage preference, so positions 0 to 6 must keep this order;
     * reordering would change which image an already saved choice shows.
     */
    final int[] defaultImages = {
        DrawableIds.default_random,
        DrawableIds.default_girl,
        DrawableIds.default_city,
        DrawableIds.default_parrot,
        DrawableIds.default_oldcar,
        DrawableIds.default_fruit,
        DrawableIds.default_rose,
    };

    /** The choices of the thumbnail picker, in the order of defaultImages. */
    final int[] thumbnails = defaultImages;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();//before inflating the layout
    }

    @Override
    public void onPause(){
        // The null check covers the case where no dialog was ever assigned to the field.
        if (dialog != null) dialog.dismiss();
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Relies on onCreateView having set display and rootView. On a phablet or in landscape,
        // each side gets 10% of the width, rounded, e.g. a 1920 px width gives 192 px per side.
        int displayWidth = Utils.getDisplayWidth(display);

        if (Utils.isPhablet(getActivity()) || Utils.isLandscape(getActivity())) {
            //right = left = width * 0.1
            int padding = Math.round(displayWidth * 0.1F);
            rootView.findViewById(ViewIds.settings_layout)
                    .setPadding(padding, 0, padding, 0);
        } else {
            // Clearing is needed when turning back to portrait on a phone, since the padding set
            // while in landscape would otherwise remain.
            rootView.findViewById(ViewIds.settings_layout).setPadding(0, 0, 0, 0);
        }

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(LayoutIds.settings, container, false);

        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        int displayWidth = Utils.getDisplayWidth(display);

        // Same 10% rule as onConfigurationChanged, e.g. a 1080 px wide screen gets 108 px on each
        // side; there is no else branch because the layout was just inflated and has not been
        // padded by this code.
        if (Utils.isPhablet(getActivity()) || Utils.isLandscape(getActivity())) {
            //right = left = width * 0.1
            int padding = Math.round(displayWidth * 0.1F);
            rootView.findViewById(ViewIds.settings_layout)
                    .setPadding(padding, 0, padding, 0);
        }

        // Every view reference must be looked up before the setup calls below, since each setup
        // method uses these fields directly.
        toggleSavePhoto = (ToggleButton) rootView.findViewById(ViewIds.toggle_save_photo);
        settingSavePhoto = (FrameLayout) rootView.findViewById(ViewIds.setting_save_photo);

        toggleNotifications = (ToggleButton) rootView.findViewById(ViewIds.toggle_notifications);
        settingNotifications = (FrameLayout) rootView.findViewById(ViewIds.setting_notifications);

        toggleNotificationsWhenDone = (ToggleButton) rootView.findViewById(ViewIds.toggle_notifications_when_done);
        settingNotificationsWhenDone = (FrameLayout) rootView.findViewById(ViewIds.setting_notifications_when_done);

        settingFullVersion = (FrameLayout) rootView.findViewById(ViewIds.setting_fullversion);

        settingClearCache = (FrameLayout) rootView.findViewById(ViewIds.setting_clearcache);

        settingSendFeedback = (FrameLayout) rootView.findViewById(ViewIds.setting_sendfeedback);

        settingLikeUs = (FrameLayout) rootView.findViewById(ViewIds.setting_likeus);

        textRate = (TextView) rootView.findViewById(ViewIds.text_rate);
        settingRate = (FrameLayout) rootView.findViewById(ViewIds.setting_rate);

        settingPolicy = (FrameLayout) rootView.findViewById(ViewIds.setting_policy);

        settingHelpVideo = (FrameLayout) rootView.findViewById(ViewIds.setting_helpvideo);

        settingChangeThumbnail = (RelativeLayout) rootView.findViewById(ViewIds.setting_changethumbnail);
        thumbnailImage = (ImageView) rootView.findViewById(ViewIds.frame_default);

        settingHd = (FrameLayout) rootView.findViewById(ViewIds.setting_hd);
        settingImageFormat = (FrameLayout) rootView.findViewById(ViewIds.setting_imageformat);
        settingOfflineMode = (FrameLayout) rootView.findViewById(ViewIds.setting_offline_mode);
        settingSendAppUsage = (FrameLayout) rootView.findViewById(ViewIds.setting_send_app_usage);

        checkboxHd = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_hd);
        checkboxOfflineMode = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_offline_mode);
        checkboxSendAppUsage = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_send_app_usage);
        imageFormatSpinner = (Spinner) rootView.findViewById(ViewIds.spinner_imageformat);

        settingLocalApi = (FrameLayout) rootView.findViewById(ViewIds.setting_localAPI);

        apiSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_api);
        lbSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_lb);
        assetsSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_assets);
        searchSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_search);
        renderSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_render);
        cdnSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_cdn);
        notifSpinner = (Spinner) rootView.findViewById(ViewIds.setting_spinner_notif);

        thumbSizeSpinner = (Spinner) rootView.findViewById(ViewIds.spinner_thumbSize);

        // Each call either hides its row or restores a stored value and attaches a listener; all
        // seven server spinner setups set the same settingLocalApi visibility, so their order does
        // not matter.
        setupNotifications(getActivity());
        setupSavePhoto(getActivity());
        setupSendFeedback(getActivity());
        setupRate(getActivity());
        setupLikeUs(getActivity());
        setupFullVersion(getActivity());
        setupPolicy(getActivity());
        setupClearCache(getActivity());
        setupHelpVideo(getActivity());
        setupChangeThumbnail(getActivity());
        setupHd(getActivity());
        setupImageFormat(getActivity());
        setupOfflineMode(getActivity());
        setupSendAppUsage(getActivity());
        setupLbSpinner(getActivity());
        setupApiSpinner(getActivity());
        setupNotifSpinner(getActivity());
        setupCdnSpinner(getActivity());
        setupAssetsSpinner(getActivity());
        setupSearchSpinner(getActivity());
        setupRenderSpinner(getActivity());
        setupThumbSize(getActivity());
        setupDebugOptions();

        // Loads the stored default thumbnail even when setupChangeThumbnail has hidden the
        // thumbnail row.
        loadThumbnailPref(getActivity());

        // Must run after setupHd: without a full version or a subscription, the HD row is hidden
        // even if hdEnabled made it visible; otherwise the buy-full-version row is hidden instead,
        // so one of the two rows is always turned off.
        if ((!fullVersion) && (!hasSubscription)) hideHdSetting();
        else hideFullVersion();

        return rootView;
    }

    private void setupSavePhoto(final FragmentActivity activity)
    {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // The row is shown only for two specific lower-case app names derived from the package
        // name; any other app hides it and returns before touching the toggle or attaching a
        // listener.
        String appName = Utils.getAppNameLower(activity.getPackageName());
        if (!(appName.equals("superbanner")) && !appName.equals("pixanimator"))
        {
            settingSavePhoto.setVisibility(View.GONE);
            return;
        }

        settingSavePhoto.setVisibility(View.VISIBLE);

        // When the key is missing or false, the toggle is left in its inflated state.
        if(prefs.getBoolean("save_photo_always", false))
            toggleSavePhoto.setChecked(true);

        // setChecked above ran before any listener was set, so the restore is not reported; from
        // here on every change is written back to save_photo_always.
        toggleSavePhoto.setOnCheckedChangeListener(new SavePhotoListener(this, prefs));
    }

    private void setupThumbSize(final FragmentActivity activity) {


        // These display names and thumbSizeValues are parallel arrays: spinner position i names
        // the same size as thumbSizeValues[i].
        String[] thumbSizeNames = {
                getString(StringIds.small),
                getString(StringIds.medium),
                getString(StringIds.normal),
                getString(StringIds.large),
                getString(StringIds.extra_large),
                getString(StringIds.giant)
        };

        final String[] thumbSizeValues = {
                "SMALL",
                "MEDIUM",
                "NORMAL",
                "LARGE",
                "EXTRA_LARGE",
                "GIANT"
        };

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                activity.getApplicationContext(),
                LayoutIds.spinner,
                thumbSizeNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        thumbSizeSpinner.setAdapter(adapter);

        final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // The stored preference is an integer size, not one of the strings above, and the switch
        // maps it to a spinner position. The default 100 gives position 2 (normal), and -1 also
        // maps to normal. Any other stored number leaves the selection unchanged.
        int thumbSize = pref.getInt("thumbSize", 100);
        switch (thumbSize) {
            case -1:
                thumbSizeSpinner.setSelection(2);
                break;
            case 60:
                thumbSizeSpinner.setSelection(0);
                break;
            case 80:
                thumbSizeSpinner.setSelection(1);
                break;
            case 100:
                thumbSizeSpinner.setSelection(2);
                break;
            case 160:
                thumbSizeSpinner.setSelection(3);
                break;
            case 280:
                thumbSizeSpinner.setSelection(4);
                break;
            case 360:
                thumbSizeSpinner.setSelection(5);
                break;
            default:
                break;
        }

        // Attached after the selection is restored; it receives thumbSizeValues, which is ordered
        // like the names shown.
        thumbSizeSpinner.setOnItemSelectedListener(new ThumbSizeSelectedListener(this, thumbSizeValues, pref));

    }

    /**
     * Does nothing unless AppConfig.debug is set. Otherwise, for each debug option, it makes the
     * row visible and checks the box from its stored preference, falling back to the current
     * AppConfig flag when the key was never written. It then attaches that option's listener.
     * These keys must match the ones restoreDebugPrefs copies back into AppConfig.
     */
    private void setupDebugOptions() {

        if(AppConfig.debug) {
            CheckBox debugCheckboxServer = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_server);
            View debugServerLayout = rootView.findViewById(ViewIds.setting_debug_server);
            debugServerLayout.setVisibility(View.VISIBLE);
            boolean debugServerPref = getBooleanPref(getActivity(), "debug_server_pref", AppConfig.debugServer);
            if(debugServerPref) {
                debugCheckboxServer.setChecked(true);
            }else {
                debugCheckboxServer.setChecked(false);
            }
            debugCheckboxServer.setOnCheckedChangeListener(new DebugServerCheckedListener(this));

            CheckBox debugCheckboxEffId = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_effid);
            View debugEffIdLayout = rootView.findViewById(ViewIds.setting_debug_effid);
            debugEffIdLayout.setVisibility(View.VISIBLE);
            boolean debugEffIdPref = getBooleanPref(getActivity(), "debug_effid_pref", AppConfig.debugEffId);
            if(debugEffIdPref) {
                debugCheckboxEffId.setChecked(true);
            }else {
                debugCheckboxEffId.setChecked(false);
            }
            debugCheckboxEffId.setOnCheckedChangeListener(new DebugEffIdCheckedListener(this));

            CheckBox debugCheckboxNotifs = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_notif);
            View debugNotifsLayout = rootView.findViewById(ViewIds.setting_debug_notif);
            debugNotifsLayout.setVisibility(View.VISIBLE);
            boolean debugNotifsPref = getBooleanPref(getActivity(), "debug_notif_pref", AppConfig.debugNotif);
            if(debugNotifsPref) {
                debugCheckboxNotifs.setChecked(true);
            }else {
                debugCheckboxNotifs.setChecked(false);
            }
            debugCheckboxNotifs.setOnCheckedChangeListener(new DebugNotifCheckedListener(this));

            CheckBox debugCheckboxDialog = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_dialog);
            View debugDialogLayout = rootView.findViewById(ViewIds.setting_debug_dialog);
            debugDialogLayout.setVisibility(View.VISIBLE);
            boolean debugDialogPref = getBooleanPref(getActivity(), "debug_dialog_pref", AppConfig.debugDialog);
            if(debugDialogPref) {
                debugCheckboxDialog.setChecked(true);
            }else {
                debugCheckboxDialog.setChecked(false);
            }
            debugCheckboxDialog.setOnCheckedChangeListener(new DebugDialogCheckedListener(this));

            CheckBox debugCheckboxOffline = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_offline);
            View debugOfflineLayout = rootView.findViewById(ViewIds.setting_debug_offline);
            debugOfflineLayout.setVisibility(View.VISIBLE);
            boolean debugOfflinePref = getBooleanPref(getActivity(), "debug_offline_pref", AppConfig.debugOffline);
            if(debugOfflinePref) {
                debugCheckboxOffline.setChecked(true);
            }else {
                debugCheckboxOffline.setChecked(false);
            }
            debugCheckboxOffline.setOnCheckedChangeListener(new OfflineModeListener(this));

            CheckBox debugCheckboxLog = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_log);
            View debugLogLayout = rootView.findViewById(ViewIds.setting_debug_log);
            debugLogLayout.setVisibility(View.VISIBLE);
            // Inside this block AppConfig.debug is already true, so the log box always starts
            // checked and has no stored preference of its own.
            if(AppConfig.debug) {
                debugCheckboxLog.setChecked(true);
            }else {
                debugCheckboxLog.setChecked(false);
            }
            debugCheckboxLog.setOnCheckedChangeListener(new DebugLogCheckedListener(this));

            CheckBox debugCheckboxMem = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_mem);
            View debugMemLayout = rootView.findViewById(ViewIds.setting_debug_mem);
            debugMemLayout.setVisibility(View.VISIBLE);
            boolean debugMemPref = getBooleanPref(getActivity(), "debug_mem_pref", AppConfig.debugMem);
            if(debugMemPref) {
                debugCheckboxMem.setChecked(true);
            }else {
                debugCheckboxMem.setChecked(false);
            }
            debugCheckboxMem.setOnCheckedChangeListener(new DebugMemoryListener(this));

            CheckBox debugCheckboxVideo = (CheckBox) rootView.findViewById(ViewIds.setting_checkbox_debug_video);
            View debugVideoLayout = rootView.findViewById(ViewIds.setting_debug_video);
            debugVideoLayout.setVisibility(View.VISIBLE);
            boolean debugVideoPref = getBooleanPref(getActivity(), "debug_video_pref", AppConfig.debugVideo);
            if(debugVideoPref) {
                debugCheckboxVideo.setChecked(true);
            }else {
                debugCheckboxVideo.setChecked(false);
            }
            debugCheckboxVideo.setOnCheckedChangeListener(new DebugVideoCheckedListener(this));
        }
    }

    /**
     * Reads from the default preferences of the application context, so callers can pass an
     * activity or the application; valueDefault is returned only when the key was never written.
     */
    protected static boolean getBooleanPref(Context context, String key, boolean valueDefault)
    {
        Context appContext = context.getApplicationContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        return prefs.getBoolean(key, valueDefault);
    }

    /**
     * Counterpart of getBooleanPref; apply() updates the in-memory values at once and writes to
     * disk in the background, so a read right afterwards already sees the new value.
     */
    protected void putBooleanPref(Context context, String key, boolean boolValue)
    {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
        ed.putBoolean(key, boolValue);
        ed.apply();
    }

    private void hideHdSetting() {
        settingHd.setVisibility(View.GONE);
    }

    /**
     * The seven spinner setups differ only in the spinner, type label, name and value arrays,
     * preference key and default; each combination must match the one restoreDebugPrefs passes to
     * UrlConfig for the same type.
     */
    private void setupRenderSpinner(FragmentActivity activity) {
        setupServerSpinner(activity, renderSpinner, "RENDER",
                AppConfig.renderServerNames, AppConfig.renderServerValues,
                "server_render_pref", "get_render");
    }

    private void setupSearchSpinner(FragmentActivity activity) {
        setupServerSpinner(activity, searchSpinner, "SEARCH",
                AppConfig.searchServerNames, AppConfig.searchServerValues,
                "server_search_pref", "get_search");
    }

    private void setupAssetsSpinner(FragmentActivity activity) {
        setupServerSpinner(activity, assetsSpinner, "ASSETS",
                AppConfig.assetsServerNames, AppConfig.assetsServerValues,
                "server_assets_pref", "get_assets");
    }

    private void setupCdnSpinner(FragmentActivity activity) {
        setupServerSpinner(activity, cdnSpinner, "CDN",
                AppConfig.cdnServerNames, AppConfig.cdnServerValues,
                "server_cdn_pref", "get_cdn");
    }

    private void setupNotifSpinner(FragmentActivity activity) {
        setupServerSpinner(activity, notifSpinner, "NOTIF",
                AppConfig.notifServerNames, AppConfig.notifServerValues,
                "server_notif_pref", "get_notif");
    }

    private void setupApiSpinner(final FragmentActivity activity) {
        setupServerSpinner(activity, apiSpinner, "API",
                AppConfig.apiServerNames, AppConfig.apiServerValues,
                "server_api_pref", "get_api");
    }

    private void setupLbSpinner(final FragmentActivity activity) {
        setupServerSpinner(activity, lbSpinner, "LB",
                AppConfig.lbServerNames, AppConfig.lbServerValues,
                "server_lb_pref", "get_lb");
    }

    /**
     * serversName and serversValue are parallel: the spinner shows names, while the preference
     * holds the value at the same index. With debug off, the shared settingLocalApi row is hidden
     * and the spinner gets no adapter.
     */
    private void setupServerSpinner(final Context context,
                                    final Spinner spinner,
                                    final String serverType,
                                    String[] serversName,
                                    final String[] serversValue,
                                    String serverPref, final String serverDefault)
    {
        if (AppConfig.debug) {
            settingLocalApi.setVisibility(View.VISIBLE);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    context.getApplicationContext(),
                    LayoutIds.spinner,
                    serversName);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            final SharedPreferences pref = PreferenceManager.
                    getDefaultSharedPreferences(context.getApplicationContext());

            // The selection is restored by searching the value array, e.g. a stored value equal to
            // serversValue[2] selects position 2. If nothing matches, the spinner keeps its
            // default selection; if several entries match, the last one wins, because the loop
            // does not stop early.
            String serverValue = pref.getString(serverPref, serverDefault);
            for (int i = 0; i < serversValue.length; i++) {
                if (serverValue.equals(serversValue[i])) {
                    spinner.setSelection(i);
                }
            }

            // Receives the same value array, key and default used above, so its positions line up
            // with serversValue.
            spinner.setOnItemSelectedListener(new ServerSelectedListener(this, serversValue, serverDefault,
                    serverType, pref, serverPref));
        }else{
            settingLocalApi.setVisibility(View.GONE);
        }
    }


    /**
     * The row is shown only when the HD argument was set, and onCreateView may still hide it
     * afterwards. The checkbox mirrors alwaysHD, which defaults to false, the same default
     * isAlwaysHd uses.
     */
    private void setupHd(Context context) {
        if (hdEnabled){
            settingHd.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            if(prefs.getBoolean("alwaysHD", false))
                checkboxHd.setChecked(true);
            else
                checkboxHd.setChecked(false);

            checkboxHd.setOnCheckedChangeListener(new HdCheckedListener(this, prefs));

        } else settingHd.setVisibility(View.GONE);
    }

    /**
     * Static reader for other code; its default of false must stay equal to the one in setupHd, or
     * the checkbox and this reader disagree for users who never touched the option.
     */
    public static boolean isAlwaysHd(Context context) {
        return PreferenceManager.getDefaultSharedPreferences
                (context.getApplicationContext()).getBoolean("alwaysHD", false);
    }

    /**
     * Offers exactly two formats. The stored string is compared only with JPG, so a missing key
     * gives JPG at position 0, while any other value, including unknown strings, selects PNG at
     * position 1.
     */
    private void setupImageFormat(Context context) {
        if (imageFormatEnabled) {
            settingImageFormat.setVisibility(View.VISIBLE);

            String[] imageFormats = new String[] {"JPG", "PNG"};

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                    getActivity(),
                    LayoutIds.spinner,
                    imageFormats);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            imageFormatSpinner.setAdapter(adapter);

            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());

            String format = prefs.getString("imageFormat", "JPG");

            if(format.equals("JPG"))
                imageFormatSpinner.setSelection(0);
            else
                imageFormatSpinner.setSelection(1);

            // The listener gets the same imageFormats array, so positions 0 and 1 map to JPG and
            // PNG.
            imageFormatSpinner.setOnItemSelectedListener(new ImageFormatSelectedListener(this, imageFormats, prefs));

        } else settingImageFormat.setVisibility(View.GONE);
    }

    /**
     * Public, unlike the other setup methods. The row appears only when Analytics returns an
     * instance for this application; sendappusageoption defaults to true, so the box starts
     * checked until the user turns it off.
     */
    public void setupSendAppUsage(Context context) {
        if (Analytics.getInstance(getActivity().getApplication()) != null){
            settingSendAppUsage.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            if(prefs.getBoolean("sendappusageoption", true))
                checkboxSendAppUsage.setChecked(true);
            else
                checkboxSendAppUsage.setChecked(false);

            checkboxSendAppUsage.setOnCheckedChangeListener(new SendAppUsageCheckedListener(this, prefs));

        } else settingSendAppUsage.setVisibility(View.GONE);
    }

    /**
     * Controlled by the OfflineMode argument. offline_mode defaults to true, so the box starts
     * checked when the key was never written; it is a different key from the debug offline option.
     */
    private void setupOfflineMode(Context context) {
        if (offlineModeEnabled){
            settingOfflineMode.setVisibility(View.VISIBLE);
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
            if(prefs.getBoolean("offline_mode", true))
                checkboxOfflineMode.setChecked(true);
            else
                checkboxOfflineMode.setChecked(false);

            checkboxOfflineMode.setOnCheckedChangeListener(new OfflineModeCheckedListener(this, prefs));

        } else settingOfflineMode.setVisibility(View.GONE);
    }

    /**
     * Sizes a ListView to show every row without scrolling. Each adapter view is measured with
     * unspecified constraints (measure(0, 0)), and one divider is added between each pair of rows.
     * For example, 3 rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. A null adapter
     * leaves the list unchanged, and an empty one gives a height of 0 because of the max with 0.
     */
    public static void fitListViewHeight(ListView list){
        ListAdapter listAdapter = list.getAdapter();
        if(listAdapter != null){
            int totalHeight = 0;
            for(int i=0; i<listAdapter.getCount(); i++){
                View listItem = listAdapter.getView(i, null, list);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = list.getLayoutParams();
            params.height = totalHeight + (list.getDividerHeight()*Math.max(0, listAdapter.getCount()-1));
            list.setLayoutParams(params);
            Log.i("height of listItem:", String.valueOf(totalHeight));
        }
    }

    /**
     * type must lie in 0..6, the indices of defaultImages; BitmapOps loads that drawable into
     * thumbnailImage.
     */
    private void loadThumbnail(int type){
        BitmapOps.loadImage(this, defaultImages[type], thumbnailImage);
    }

    /**
     * Package-private so it can be called again after the choice changes; a missing thumbImage key
     * gives 0, the first entry of defaultImages.
     */
    void loadThumbnailPref(Context context){
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        int type = prefs.getInt("thumbImage", 0);
        loadThumbnail(type);
    }

    /**
     * The thumbnail row and its click listener exist only for packages with one particular name
     * prefix; other apps hide the row.
     */
    private void setupChangeThumbnail(final Activity activity){
        String packageName = activity.getPackageName();
        if (packageName.startsWith("com.superphoto")) {
            settingChangeThumbnail.setVisibility(View.VISIBLE);

            settingChangeThumbnail.setOnClickListener(new ChangeThumbnailClickListener(this, activity));

        } else {
            settingChangeThumbnail.setVisibility(View.GONE);
        }
    }

    /**
     * Same package-prefix check as the thumbnail row, with a different prefix; other apps hide the
     * help video row.
     */
    private void setupHelpVideo(final Context context){
        String packageName = context.getPackageName();
        if (packageName.startsWith("com.photomontager")) {
            settingHelpVideo.setVisibility(View.VISIBLE);

            settingHelpVideo.setOnClickListener(new HelpVideoClickListener(this));

        } else {
            settingHelpVideo.setVisibility(View.GONE);
        }
    }

    /**
     * The policy row is never hidden; it only gets its click listener here.
     */
    private void setupPolicy(final Activity activity) {
        settingPolicy.setOnClickListener(new PolicyClickListener(this, activity));
    }

    /**
     * Requires the fragment to have been created with an arguments bundle. Every flag is false
     * when its key is absent except hasFbPage, which defaults to true, so the like-us row shows
     * unless a caller turns it off.
     */
    private void readArguments() {

        Bundle arguments = getArguments();

        fullVersion = arguments.getBoolean("full", false);
        hasSubscription = arguments.getBoolean("app_subscription", false);

        hdEnabled = arguments.getBoolean("HD", false);

        imageFormatEnabled = arguments.getBoolean("selectImageFormat", false);

        hasFbPage = arguments.getBoolean("hasFbPage", true);

        offlineModeEnabled = arguments.getBoolean("OfflineMode", false);

    }

    private void setupNotifications(Activity activity) {

        // notification_disabled_time holds a millisecond timestamp. If it was written at T and the
        // screen opens at T + 1200, the check holds and the controls are disabled; the re-enable
        // then fires a full 3000 ms later, not the remaining 1800. A missing key gives 0, so the
        // check fails for any current clock.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());

        // keep the toggles disabled for 3 seconds after notifications were turned off
        long disabledTime = prefs.getLong("notification_disabled_time", 0);
        if(System.currentTimeMillis() < disabledTime+3000){
            settingNotifications.setEnabled(false);
            toggleNotifications.setEnabled(false);
            settingNotificationsWhenDone.setEnabled(false);
            toggleNotificationsWhenDone.setEnabled(false);
            scheduleNotificationReenable();
        }

        boolean notifsEnabled = prefs.getBoolean("notifications_enabled", true);
        // Only the checked case is set; otherwise the toggle keeps its inflated state.
        if(notifsEnabled)
            toggleNotifications.setChecked(true);

        // This row is always hidden, yet its toggle still gets its state and listener below.
        settingNotificationsWhenDone.setVisibility(View.GONE);

        // notif_when_done defaults to true only for packages starting with
        // "io.zentevan.supervideo".
        boolean defValue = activity.getPackageName().startsWith("io.zentevan.supervideo");

        boolean notifWhenDoneEnabled = prefs.getBoolean("notif_when_done", defValue);
        // Shows checked only when both preferences are on, so with notifications off this toggle
        // reads off even though notif_when_done keeps its stored value.
        if(notifWhenDoneEnabled && notifsEnabled)
            toggleNotificationsWhenDone.setChecked(true);

        // Both listeners are attached only after the checked states are restored, so the restore
        // does not trigger them.
        toggleNotificationsWhenDone.setOnCheckedChangeListener(new NotifWhenDoneCheckedListener(this, prefs));

        toggleNotifications.setOnCheckedChangeListener(new NotificationsCheckedListener(this, activity, prefs));
    }

    /**
     * new Handler() binds to the calling thread's looper, the main thread when called from
     * setupNotifications, and the re-enable runnable is posted 3000 ms later; each call overwrites
     * the previous handler reference.
     */
    final void scheduleNotificationReenable() {
        handler=new Handler();
        handler.postDelayed(new NotificationReenableRunnable(this), 3000);

    }

    /**
     * Shares the notifications_enabled key and its default of true with setupNotifications; the
     * two defaults must stay equal.
     */
    public static boolean areNotificationsEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(
                context.getApplicationContext()).getBoolean("notifications_enabled", true);
    }

    private void setupSendFeedback(final Context context) {

        settingSendFeedback.setOnClickListener(new SendFeedbackClickListener(this, context));
    }

    private void setupRate(final Context context) {

        // The label is the rate verb, a space and the app name, both taken from string resources.
        textRate.setText(context.getString(StringIds.rate_verb) + " " + context.getString(StringIds.app_name));

        settingRate.setOnClickListener(new RateClickListener(this, context));
    }

    private void setupLikeUs(final Context context) {
        // Without a page the row is hidden and gets no listener.
        if(!hasFbPage){
            settingLikeUs.setVisibility(View.GONE);
        }else {
            settingLikeUs.setOnClickListener(new LikeUsClickListener(this));
        }
    }

    protected Runnable deferredTask = new DeferredTask(this);

    private void setupFullVersion(final Context context) {

        // The listener is always attached; the end of onCreateView decides whether this row stays
        // visible.
        settingFullVersion.setOnClickListener(new BuyFullVersionListener(this, context));
    }

    private void hideFullVersion(){
        settingFullVersion.setVisibility(View.GONE);
    }

    private void setupClearCache(final Activity activity) {

        // The clear-cache row is never hidden; only its click listener is set here.
        settingClearCache.setOnClickListener(new ClearCacheClickListener(this, activity));
    }

    /**
     * Static, so it can run without this fragment, and does nothing unless AppConfig.debug is set.
     * It copies each stored debug flag into AppConfig, using the current AppConfig value as the
     * default, so a never-written key leaves that flag unchanged. It then has UrlConfig load each
     * server choice with the same key, type label and default used by the spinner setups.
     */
    public static void restoreDebugPrefs(Context context){
        if(AppConfig.debug) {
            AppConfig.debugServer = getBooleanPref(context, "debug_server_pref", AppConfig.debugServer);
            AppConfig.debugEffId = getBooleanPref(context, "debug_effid_pref", AppConfig.debugEffId);
            AppConfig.debugNotif = getBooleanPref(context, "debug_notif_pref", AppConfig.debugNotif);
            AppConfig.debugDialog = getBooleanPref(context, "debug_dialog_pref", AppConfig.debugDialog);
            AppConfig.debugOffline = getBooleanPref(context, "debug_offline_pref", AppConfig.debugOffline);
            AppConfig.debugVideo = getBooleanPref(context, "debug_video_pref", AppConfig.debugVideo);
            AppConfig.debugMem = getBooleanPref(context, "debug_mem_pref", AppConfig.debugMem);

            UrlConfig.loadServerPref(context, "server_api_pref", "API", "get_api");
            UrlConfig.loadServerPref(context, "server_assets_pref", "ASSETS", "get_assets");
            UrlConfig.loadServerPref(context, "server_lb_pref", "LB", "get_lb");
            UrlConfig.loadServerPref(context, "server_render_pref", "RENDER", "get_render");
            UrlConfig.loadServerPref(context, "server_cdn_pref", "CDN", "get_cdn");
            UrlConfig.loadServerPref(context, "server_search_pref", "SEARCH", "get_search");
            UrlConfig.loadServerPref(context, "server_notif_pref", "NOTIF", "get_notif");
        }
    }

}
