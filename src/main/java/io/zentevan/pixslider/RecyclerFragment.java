package io.zentevan.pixslider;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.getbase.floatingactionbutton.AddFloatingActionButton;
import com.obvotra.components.purchases.PurchaseManager;
import com.obvotra.components.cache.ImageCache;
import com.obvotra.components.config.UrlConfig;
import com.obvotra.components.dialogs.CancelableProgressDialog;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.FavoritesManager;
import com.obvotra.components.favorites.Utils;

import io.zentevan.pixslider.touch.ItemMoveCallback;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment class for building the Pixslider photo editor view
 */
public class RecyclerFragment extends Fragment implements PhotoListener {

    /**
     * Stays null until onViewCreated runs, so the photo accessors below return null or 0 before
     * then.
     */
    RecyclerView recyclerView;
    private MenuItem goMenuItem;
    private AddFloatingActionButton addButton;
    private View messageView;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;
    private Interpolator interpolator;
    private ItemTouchHelper touchHelper;

    CancelableProgressDialog progressDialog;
    /**
     * Set by CancelClickListener and by CropPhotosTask when a crop fails; the crop thread reads it
     * once after its loop, and importPhotos clears it.
     */
    boolean canceled = false;
    View.OnClickListener cancelListener = new CancelClickListener(this);

    /**
     * Read from the launching intent in onCreate and imported once the view exists in
     * onViewCreated.
     */
    private String[] galleryPhotos;

    /**
     * Package-visible because HoleDownloadTask reads it to build the download address.
     */
    int effectId;
    private int introFrames;
    private int loopFrames;
    private int frames;
    private int holes;
    private String frameStop;

    private TitleInfo title;
    private boolean purchased;
    private boolean hd;
    private String defaultTitlePreset;

    GridLayoutManager layoutManager;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // A new grid manager with the column count for the new orientation replaces the current
        // one.
        super.onConfigurationChanged(newConfig);

        int spanCount = getColumnCount();
        layoutManager = new GridLayoutManager(getActivity().getBaseContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
    }

    /** Method that initiates the photo editor
     *
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.logDebug("RecyclerFragment", "onCreate");

        // Created here so it exists before importPhotos runs from onViewCreated or from an
        // activity result; its cancel button goes to CancelClickListener.
        progressDialog = new CancelableProgressDialog(getActivity(), 0, R.string.processing, cancelListener);

        // Must run before onViewCreated, which imports the galleryPhotos array read here.
        readIntentExtras();
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // called.
        setHasOptionsMenu(true);

        //Create interpolator used for the message animations
        if (AppConfig.sdkVersion > Build.VERSION_CODES.KITKAT_WATCH)
            interpolator = AnimationUtils.loadInterpolator(getActivity().getApplicationContext(),
                    android.R.interpolator.fast_out_slow_in);
    }


    /*
        ----------------------------
                    VIEW
        ----------------------------
     */

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // messageView is a banner that updateButtons shows or hides with the slide animations.
        View v = inflater.inflate(R.layout.recycler_fragment, container, false);

        messageView = v.findViewById(R.id.message_requirements);

        //Initialize the button for adding photos
        addButton = (AddFloatingActionButton) v.findViewById(R.id.fab_plus);
        addButton.setOnClickListener(new AddClickListener(this));

        return v;
    }

    /**
     * Method to check the maximum column count
     * @return              Returns maximum column count
     */
    public int getColumnCount() {
        //Depending on the device's type and orientation choose an appropriate number of columns
        if (Utils.isTablet(getActivity())) {
            // Tablet is checked before phablet, so a device matching both gets the tablet counts
            // of 4 landscape and 2 portrait.
            if (Utils.isLandscape(getActivity())) {
                return 4;
            } else {
                return 2;
            }
        } else if (Utils.isPhablet(getActivity())) {
            if (Utils.isLandscape(getActivity())) {
                return 4;
            } else {
                return 3;
            }
        } else {
            if (Utils.isLandscape(getActivity())) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    /**
     * initAnimations reads messageView's height, which is only known after layout, so it runs from
     * a delayed task. Until then both animations are null and updateButtons leaves the message
     * alone.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //Post a slight delay to the task regarding editor's initialization
        new Handler().postDelayed(new DelayedSetupTask(this), 250);

        //Create new ImageListAdapter
        ImageListAdapter adapter = new ImageListAdapter(getActivity().getBaseContext(), this);

        //Setup the recycler view with the new built adapter
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Item changes never resize the list itself, so RecyclerView can skip a full relayout on
        // each change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        //Layout manager settings for the recycler view
        int spanCount = getColumnCount();
        layoutManager = new GridLayoutManager(
                getActivity().getBaseContext(),
                spanCount);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager = new GridLayoutManager(
                    getActivity().getBaseContext(),
                    spanCount);
        recyclerView.setLayoutManager(layoutManager);

        //Implement recycler view item movements using item touch helper
        ItemTouchHelper.Callback callback = new ItemMoveCallback(adapter);
        // Drag reordering is handled by ItemMoveCallback against the same adapter.
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);

        // Runs after the adapter is set, so AdapterUpdateTask finds it when cropping ends; a null
        // array returns at once.
        importPhotos(galleryPhotos);
    }

    /** Initializes selection messages
     *  Methods sets up transition animations for the selection messages and adds interpolators for them
     */
    final void initAnimations() {
        // Show slides the banner from one full height above down into place, and hide does the
        // reverse. For a height of 120 px, show moves y from -120 to 0.
        showAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, -messageView.getHeight(), Animation.ABSOLUTE, 0f);
        hideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, -messageView.getHeight());

        // Same threshold as in onCreate, so the loaded interpolator is never null in this branch.
        if (AppConfig.sdkVersion > Build.VERSION_CODES.KITKAT_WATCH) {
            showAnimation.setInterpolator(interpolator);
            hideAnimation.setInterpolator(interpolator);
        } else {
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            showAnimation.setInterpolator(interpolator);
            hideAnimation.setInterpolator(interpolator);
        }

        showAnimation.setDuration(500);
        hideAnimation.setDuration(500);
    }

    //    --------------------------------------------------------------
    //            Menu stuffs
    //    --------------------------------------------------------------

    /**
     * Inflates the menu with the Go button and shows the unlock icon
     * when the effect has not been purchased
     * @param menu      Creates menu for the Pixslider view
     * @param inflater  Inflates the go button
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Utils.logDebug("RecyclerFragment", "onCreateOptionsMenu");

        //Add menu items
        inflater.inflate(R.menu.menu_go, menu);
        // Kept so updateButtons can enable or disable Go as the photo count changes.
        goMenuItem = menu.findItem(R.id.menu_go);

        //Show unlock icon when the view is locked
        if (!isPurchased())
            menu.findItem(R.id.unlock_icon).setVisible(true);

        //Call selection changed
        onSelectionChanged(getPhotoCount());
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Currently only two menu options are supported for the view, unlock currently
     * locked effect and go button, taking user further in the Pixslider process
     * @param item  Menu item that is created
     * @return true or false    True if self created code worked and false if not
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success;

        switch (item.getItemId()) {
            case R.id.unlock_icon:
                UnlockHelper.startPreview(getActivity(), effectId, isPurchased(), 4);
                success = true;
                break;

            case R.id.menu_go:
                if (getActivity() != null) {
                    List<ImageItem> photos = getPhotos();
                    for (ImageItem p : photos) {
                        Utils.logDebug("RecyclerFragment", "orig: " + p.getPath());
                        Utils.logDebug("RecyclerFragment", "crop: " + p.getThumbPath());
                    }
                    //To the next scene (Options.class) with all of the user set parameters
                    Intent intent = new Intent(getActivity(), Options.class);
                    // The launching intent's extras are copied first; the keys put below override
                    // any with the same name, so "purchased" carries the current state.
                    intent.putExtras(getActivity().getIntent().getExtras());
                    intent.putExtra("purchased", isPurchased());
                    intent.putExtra("HD", hd);
                    intent.putExtra("title", title);
                    intent.putExtra("effid", effectId);
                    intent.putExtra("frames", frames);
                    intent.putExtra("intro_frames", introFrames);
                    intent.putExtra("loop_frames", loopFrames);
                    intent.putExtra("frame_stop", frameStop);
                    intent.putExtra("holes", holes);
                    // The list goes as a Serializable extra, so it and every ImageItem in it must
                    // be serializable.
                    intent.putExtra("pso_array", (Serializable) getPhotos());
                    intent.putExtra("default_title_preset", defaultTitlePreset);
                    // Request code 3 matches the Options case in onActivityResult, which reads
                    // back the title and HD choice.
                    startActivityForResult(intent, 3);
                    success = true;
                    break;
                }
                //Without an activity fall through to the default handling

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    //    ----------------------------------------------------------------
    //            Image handling and adapter updating
    //    ----------------------------------------------------------------

    /**
     * Method used to import photos to the view
     * @param galleryPhotos     List of Strings include uri's to photos which we want to import to the view
     */
    public void importPhotos(String[] galleryPhotos) {
        // A missing "galleryPhoto" extra ends here without showing the dialog.
        if (galleryPhotos == null)
            return;
        //Reset canceled variable, make photo editor cancelable in the project specific point
        canceled = false;
        //Open cancelable progress dialog to act as waiting screen for the user
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Cropping runs off the UI thread; the task dismisses the dialog when it ends.
        new Thread(new CropPhotosTask(this, galleryPhotos)).start();
    }

    /**
     * Update the photo array adapter in project specific point
     * @param pos   Position in the Arraylist
     * @param newItem   New item
     */
    public void updatePhoto(int pos, ImageItem newItem) {
        // Does nothing before the view exists or for a null item; pos is passed on unchecked.
        if (recyclerView == null
                || recyclerView.getAdapter() == null
                || newItem == null)
            return;
        ((ImageListAdapter) recyclerView.getAdapter()).replaceItem(pos, newItem);
    }

    /**
     * Get photo from the image adapter
     * @param position      Position (index) of the item in the ArrayList
     * @return item         Returns photo object based on the given position
     */
    public ImageItem getPhoto(int position) {
        // Null before the view exists; valid positions depend on the adapter.
        ImageItem item = null;
        if (recyclerView != null && recyclerView.getAdapter() != null)
            item = ((ImageListAdapter) recyclerView.getAdapter()).getItem(position);
        return item;
    }

    /**
     * Get the array of photo, string uri
     * @return string_uri       String of uri's (all the images)
     */
    public String[] getPhotoPaths() {
        // Null before the view exists, so callers must check the result.
        if (recyclerView == null || recyclerView.getAdapter() == null)
            return null;
        return ((ImageListAdapter) recyclerView.getAdapter()).getPaths();
    }

    /**
     * Get photos
     * @return item     Returns image adapter item
     */
    public List getPhotos() {
        if (recyclerView == null || recyclerView.getAdapter() == null)
            return null;
        return ((ImageListAdapter) recyclerView.getAdapter()).getItems();
    }

    /**
     * Get total number of photos that have been imported to the view
     * @return item         Returns the total number of photos and thus the adapters item count
     */
    public int getPhotoCount() {
        // 0 before the view exists, which keeps Go disabled and adding enabled.
        return recyclerView != null && recyclerView.getAdapter() != null
                ? recyclerView.getAdapter().getItemCount() : 0;
    }

    //    -------------------------------------------------------------
    //          Show different animation and buttons
    //    -------------------------------------------------------------

    /**
     * Update certain buttons. Buttons which we want to update are go and add buttons
     * @param enoughPhotos      Check if there are enough photos for the view
     * @param canAdd            Can you still add photos
     */
    private void updateButtons(boolean enoughPhotos, boolean canAdd) {
        //Set when the minimum photos message is shown, so it is not hidden again below
        boolean animating = false;

        // Go only changes once the menu exists, and the message only once the animations are
        // built.
        if (recyclerView != null) {
            if (enoughPhotos) {
                if (goMenuItem != null) {
                    goMenuItem.setEnabled(true);
                    if (messageView != null && hideAnimation != null) {
                        if (messageView.getVisibility() == View.VISIBLE)
                            messageView.startAnimation(hideAnimation);
                        messageView.setVisibility(View.GONE);
                    }
                }
            } else {
                //Disable goMenuItem
                if (goMenuItem != null) {
                    goMenuItem.setEnabled(false);
                    //If messageview and showAnimation are set, then show the message
                    if (messageView != null && showAnimation != null) {
                        boolean visible = messageView.getVisibility() == View.VISIBLE;
                        ((TextView) messageView.findViewById(R.id.text_message))
                                .setText(R.string.select_min_photos);
                        messageView.setVisibility(View.VISIBLE);
                        if (!visible) {
                            messageView.startAnimation(showAnimation);
                        }
                        animating = true;
                    }
                }
            }
        }
        // addButton is used without a null check, so this must run after onCreateView.
        if (canAdd) {
            //Hide the message and make add button active
            addButton.setEnabled(true);
            if (messageView != null && hideAnimation != null && !animating) {
                if (messageView.getVisibility() == View.VISIBLE)
                    messageView.startAnimation(hideAnimation);
                messageView.setVisibility(View.GONE);
            }
        } else {
            //Otherwise show the unlock message and make add button disabled
            addButton.setEnabled(false);
            if (messageView != null && showAnimation != null) {
                boolean visible = messageView.getVisibility() == View.VISIBLE;
                ((TextView) messageView.findViewById(R.id.text_message))
                        .setText(R.string.unlock_unlimit_photos);
                messageView.setVisibility(View.VISIBLE);
                if (!visible) {
                    messageView.startAnimation(showAnimation);
                }
            }
        }
    }

    //    --------------------------------------------------------
    //              Miscellaneous
    //    --------------------------------------------------------

    /**
     * Method that will handle the given data (from previous activities/fragments) from the intent
     */
    private void readIntentExtras() {
        // Without an activity every field keeps its default: 0, null or false.
        if (getActivity() == null)
            return;

        Intent intent = getActivity().getIntent();

        galleryPhotos = intent.getStringArrayExtra("galleryPhoto");

        effectId = intent.getIntExtra("effid", 0);

        introFrames = intent.getIntExtra("intro_frames", 0);
        loopFrames = intent.getIntExtra("loop_frames", 0);
        frames = intent.getIntExtra("frames", 0);
        // holes must be positive, because getFramePath takes the photo position modulo holes.
        holes = intent.getIntExtra("holes", 0);
        frameStop = intent.getStringExtra("frame_stop");
        purchased = intent.getBooleanExtra("purchased", false);
        defaultTitlePreset = intent.getStringExtra("default_title_preset");

        // Null when the launching intent has no title.
        title = (TitleInfo) intent.getSerializableExtra("title");

        Utils.logDebug("RecyclerFragment", "gallery_photo: " + galleryPhotos);

        Utils.logDebug("RecyclerFragment", "effid: " + effectId);
        Utils.logDebug("RecyclerFragment", "frames: " + frames);
        Utils.logDebug("RecyclerFragment", "loop_frames: " + loopFrames);
        Utils.logDebug("RecyclerFragment", "intro_frames: " + introFrames);
        Utils.logDebug("RecyclerFragment", "frame_stop: " + frameStop);
        Utils.logDebug("RecyclerFragment", "holes: " + holes);
        Utils.logDebug("RecyclerFragment", "purchased: " + isPurchased());
        Utils.logDebug("RecyclerFragment", "default_title_preset: " + defaultTitlePreset);
        Utils.logDebug("RecyclerFragment", "title_path: " + title);
    }

    /**
     * Check purchase status, some effects could be listed as locked and only when user purchases
     * them they become available for the user
     * @param data    Intent data regarding purchases
     */
    private void refreshPurchase(Intent data) {
        //If data is not null and if user status is not purchased (locked)
        if (data != null && !isPurchased()) {
            //Then we check the purchase status
            purchased = PurchaseManager.isPurchased(getContext(), Integer.toString(effectId));
            //If current activity is running
            if (getActivity() != null) {
                //Then we update the menu with refreshed menu items
                getActivity().invalidateOptionsMenu();
            }
        }
    }
    /**
     * onActivityResult method called from the onStartActivityForResult, which handles receiving data
     * from purposefully started activities (photo picking, Adjust.class and Options.class)
     *
     * @param requestCode       Request code to the activity we started
     * @param resultCode        Result code from the activity we started
     * @param data              Data (includes bundle information about the returned data)
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Utils.logDebug("RecyclerFragment", "Result code: " + resultCode + ", request code: " + requestCode);

        // Runs for every request code and before the result code check, so a cancelled result with
        // data still refreshes the purchase.
        refreshPurchase(data);

        if (resultCode == Activity.RESULT_OK) {

            switch(requestCode) {
                //Result of picking photos to add
                case 1:
                    //Open cancelable progress dialog to act as waiting screen for the user
                    if (!progressDialog.isShowing())
                        progressDialog.show();
                    //Import all photos to the view
                    new Thread(new IntentImportTask(this, data)).start();
                    break;

                //Result code from Adjust.class
                case 2 /* Adjust */:
                    // Missing extras fall back to neutral values: zoom 1, rotation 0, brightness
                    // 0, contrast 1 and position -1.
                    String photo = data.getStringExtra("crop_photo");
                    float zoom = data.getFloatExtra("zoom", 1.0f);
                    int rot = data.getIntExtra("rot", 0);
                    float bri = data.getFloatExtra("bright", 0.0f);
                    float con = data.getFloatExtra("contr", 1.0f);
                    int position = data.getIntExtra("position", -1);
                    int x = data.getIntExtra("x", 0);
                    int y = data.getIntExtra("y", 0);

                    // The item is changed in place and then handed to updatePhoto so the adapter's
                    // replaceItem runs for that position.
                    ImageItem item = getPhoto(position);
                    if (item != null) {
                        item.setThumbPath(photo);
                        item.setZoom(zoom);
                        item.setRotation(rot);
                        item.setBrightness(bri);
                        item.setContrast(con);
                        item.setX(x);
                        item.setY(y);

                        updatePhoto(position, item);
                    }
                    break;

                case 3 /* Options */:
                    // Kept so the next Go passes the chosen title and HD setting back to Options.
                    title = (TitleInfo) data.getSerializableExtra("title");
                    hd = data.getBooleanExtra("HD", false);
                    break;

                case 4 /* Preview */:
                    Utils.logDebug("RecyclerFragment", "PREVIEW_CODE");
                    break;

                default:
                    break;
            }
        }
    }

    public TitleInfo getTitle() {
        return title;
    }

    public boolean isPurchased() {
        return purchased;
    }

    //    ----------------------------------------------------------------------
    //                    PhotoListener interface
    //    ----------------------------------------------------------------------

    @Override
    public void onSelectionChanged(int count) {
        //At least three photos are needed to go on; without a purchase
        //photos can only be added while there are fewer than five
        boolean enoughPhotos = (count >= 3);
        // With 2 photos Go is disabled; with 5 and no purchase adding is disabled and the unlock
        // message shows.
        boolean canAdd = (count < 5 || isPurchased());
        updateButtons(enoughPhotos, canAdd);
    }

    @Override
    public void onPhotoClicked(int position) {
        Utils.logDebug("RecyclerFragment", "onClickAdapter position: " + position);

        if (getActivity() == null)
            return;

        final ImageItem item = getPhoto(position);
        if (item == null)
            return;

        // The extra keys match those read back in the Adjust case of onActivityResult, and
        // "position" is echoed back to find the item.
        final Intent intent = new Intent(getActivity(), Adjust.class);
        intent.putExtra("chosenPhoto", item.getPath());
        intent.putExtra("chosenHole", getFramePath(position));
        intent.putExtra("crop_photo", item.getThumbPath());
        intent.putExtra("zoom", item.getZoom());
        intent.putExtra("rot", item.getRotation());
        intent.putExtra("bright", item.getBrightness());
        intent.putExtra("contr", item.getContrast());
        intent.putExtra("x", item.getX());
        intent.putExtra("y", item.getY());
        intent.putExtra("position", position);
        // Started from the activity, so the result reaches this fragment's onActivityResult only
        // if the activity forwards it.
        getActivity().startActivityForResult(intent, 2);
    }

    /**
     * Method used to gather the correct frame (hole) paths that are used in other modules of the
     * editor
     * @param position      Position of the frame (hole)
     * @return path         Returns the correct path or download URL for the frame (hole)
     */
    @Override
    public String getFramePath(int position) {
        Utils.logDebug("RecyclerFragment", "position " + position);

        String path;
        // Positions cycle over the holes from 1: with 3 holes, position 4 gives (4 % 3) + 1 = 2.
        int holePos = ( position % holes ) + 1;
        String effectIdStr = Integer.toString(effectId);

        // A favorites copy wins; otherwise the cache is asked, then the server address is used.
        path = FavoritesManager.getFavoriteFilePath(getActivity(), effectIdStr, holePos + ".png", false);
        if (path != null) {
            Utils.logDebug("RecyclerFragment", "Valid favorites template " + path);
            return path;
        }
        //Create new downloading task
        HoleDownloadTask holeDownload = new HoleDownloadTask(this, effectIdStr, holePos);
        // HoleDownloadTask is handed to the cache as the download job; a result of "launch" is
        // treated like no file.
        path = ImageCache.getOrDownload(getActivity(), effectIdStr,  holePos + ".png", false, holeDownload);
        if (path == null || path.equals("launch"))
            path = UrlConfig.getServerUrl(getActivity()) + "/cdn/videos_pixslider/still/" + effectId + "/" + holePos + ".png";

        return path;
    }
}
