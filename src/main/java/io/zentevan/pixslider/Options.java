/*
 * Video options screen for choosing the output size (standard or HD) and a title image, then
 * launching DoneVideo or returning the choices to the caller. The HD title image is the same file
 * name with an "HD_" prefix. Switching size reuses that sibling file when it exists and is
 * non-empty; otherwise a cancelable progress dialog appears and TextRenderTask runs on a
 * background thread, with refreshRunnable dismissing the dialog and redrawing. In onCreate, extras
 * are loaded before the spinner and title views, which read purchased, hdVideo, titleText and
 * presetId. updateTitleView needs the views found in setupTitleViews. Pressing back returns the
 * title and HD flag to the caller.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvotra.components.activities.BaseActivity;
import com.obvotra.components.adapters.LockableSpinnerAdapter;
import com.obvotra.components.purchases.PurchaseManager;
import com.obvotra.components.dialogs.CancelableProgressDialog;
import com.obvotra.components.effectsmenu.SettingsFragment;
import com.obvotra.components.favorites.Utils;

import java.io.File;

public class Options extends BaseActivity {

    /**
     * Request code matched in onActivityResult for a picked title.
     */
    final static int ADD_TEXT = 1;
    boolean purchased;
    int effectId;
    boolean hdVideo;

    private int displayWidth;
    /**
     * textSize is in sp for setTextSize; margin is in dp and converted to pixels before use.
     */
    private final int textSize = 18;
    private final int margin = 10;

    private ImageView titleImage;
    private Button titleButton;
    /**
     * Default preset id, used when the extras give none or an empty one.
     */
    String presetId = "548";

    View.OnClickListener cancelListener;
    Dialog progressDialog;
    volatile boolean posting;
    Runnable canceledRunnable = new PostCanceledRunnable(this);
    boolean ready = false;

    TitleInfo titleText = null;
    File titleFile;

    /**
     * Dismisses any progress dialog, then redraws the title; it touches views, so it must run on
     * the UI thread.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            updateTitleView();
        }
    };

    /**
     * Finish Activity if user presses cancel on progress dialog
     */
    public Options() {
        cancelListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        adjustTextLayout();
        
        if (Utils.isTablet(this) ||
            Utils.isPhablet(this) ||
                Utils.isLandscape(this)) {
            // Side padding is 10% of the width, e.g. 1080 px gives 108 px per side. The else
            // branch clears it, since onCreate only ever sets padding. displayWidth is the value
            // cached in onCreate and is not measured again here.
            int padding = Math.round(displayWidth*0.1f);
            findViewById(R.id.video_options_layout).setPadding(padding, 0, padding, 0);
        } else {
            findViewById(R.id.video_options_layout).setPadding(0, 0, 0, 0);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Utils.configureActionBar(this, getString(R.string.options), 0);
        
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        
        this.displayWidth = Utils.getDisplayWidth(display);
        
        if (Utils.isTablet(this) ||
            Utils.isPhablet(this) ||
                Utils.isLandscape(this)) {
            int padding = Math.round(displayWidth*0.1f);
            findViewById(R.id.video_options_layout).setPadding(padding, 0, padding, 0);
        }

        // Get Extras
        loadExtras();

        setupSizeSpinner();
        setupTitleViews();

        
        updateTitleView();
        adjustTextLayout();
    }
    
    private void loadExtras() {
        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras.
        effectId = extras.getInt("effid");
        purchased = extras.getBoolean("purchased");
        // Keeps the field's default when the key is absent.
        presetId = extras.getString("default_title_preset", presetId);
        hdVideo = extras.getBoolean("HD", false);
        titleText = (TitleInfo) extras.getSerializable("title");
    }

    private void adjustTextLayout() {
        int displayWidth = Utils.getDisplayWidth(getWindowManager().getDefaultDisplay());
        // Only displays 480 px wide or narrower get the smaller text and left margin; wider ones
        // keep the layout as inflated.
        if (displayWidth <= 480) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(Utils.dpToPx(this, margin), 0, 0, 0);
            // The same params object is applied to both rows below.
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            ((TextView) findViewById(R.id.text_size)).setTextSize(textSize);
            ((TextView) findViewById(R.id.text_title)).setTextSize(textSize);
            findViewById(R.id.text_size_linear).setLayoutParams(params);
            findViewById(R.id.text_title_linear).setLayoutParams(params);
        }

    }

    final boolean isPurchased() {
        return purchased;
    }

    private void setupSizeSpinner() {
        Spinner spinner = (Spinner) findViewById(R.id.spinner_size);

        String[] spinnerData = getResources().getStringArray(R.array.video_size);

        // null means no entry is locked; when unpurchased, index 1 (the HD size) is locked.
        boolean spinnerLockedOptions[] = null;
        if (!isPurchased()) {
            spinnerLockedOptions = new boolean[] { false, true };
        }

        LockableSpinnerAdapter dataAdapter = new LockableSpinnerAdapter(getApplicationContext(), spinnerData,
                spinnerLockedOptions, getLayoutInflater());

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);
        
        // HD is preselected only when purchased and either the HD extra or the always-HD setting
        // is on.
        if (isPurchased() && (hdVideo || SettingsFragment.isAlwaysHd(getApplicationContext()))) {
            spinner.setSelection(1);
        }

        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // hdVideo is overwritten from the current selection, so an unpurchased user with
                // the HD extra ends up at standard size once the spinner reports position 0.
                hdVideo = (position == 1);
                fetchTitle(presetId, false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
    }

    /**
     * Find the path of the title image for the selected preset
     * 
     * @param presetId
     * @param presetChanged
     */
    final void fetchTitle(String presetId, boolean presetChanged) {
        // Nothing to swap or render without a title path.
        if (titleText == null || titleText.path == null ||
                titleText.path.equals("")) {
            return;
        }

        String title = titleText.path.substring(titleText.path.lastIndexOf("/")+1);
        // XOR is true when the file's HD prefix does not match the requested size, e.g. "HD_a.png"
        // with hdVideo false gives true.
        boolean notHDandIsHD = title.startsWith("HD_")^hdVideo;
        String titleFName = null;
        
        // Same preset and matching size: the current file already fits.
        if (!presetChanged && !notHDandIsHD) {
            return;
        }

        if (!presetChanged) {
            if (hdVideo) {
                // e.g. "/x/a.png" becomes "/x/HD_a.png".
                titleFName = titleText.path.substring(0,
                        titleText.path.lastIndexOf("/")+1) + "HD_" + title;
                titleFile = new File(titleFName);
            } else {
                // Text after the last "HD_" is kept, e.g. "/x/HD_a.png" becomes "/x/a.png".
                titleFName = titleText.path.substring(0,
                        titleText.path.lastIndexOf("/")+1) + title.substring(title.lastIndexOf("HD_")+3);
                titleFile = new File(titleFName);
            }
        }

        // When presetChanged is true, titleFile is not recomputed, and the short-circuit keeps it
        // from being read; rendering is always needed then.
        if ((!presetChanged) && titleFile.exists() && titleFile.length() > 0) {
            titleText.path = titleFName;
            updateTitleView();
        } else {
            // ready is cleared while a new title image is being rendered.
            ready = false;
            progressDialog = new CancelableProgressDialog(this, 0,
                    R.string.getting_text, cancelListener);
            progressDialog.show();
            // Rendering runs off the UI thread; the task receives this activity, the preset and
            // the change flag.
            new Thread(new TextRenderTask(this, presetId, presetChanged)).start();

        }
    }

    /**
     * Handle clicks on the title
     */
    private void setupTitleViews() {
        View.OnClickListener viewTappedListener = new PickTextLauncher(this);

        titleButton = (Button) findViewById(R.id.btn_title);
        titleButton.setOnClickListener(viewTappedListener);

        titleImage = (ImageView) findViewById(R.id.image_title);
        titleImage.setOnClickListener(viewTappedListener);

        if (titleText != null) {
            if (presetId == null || presetId.equals("")) {
                presetId = "548";
            }
            // A new render is requested only when the chosen preset differs from the one the
            // current title was made with.
            if (!presetId.equals(titleText.presetId)) {
                fetchTitle(presetId, true);
            }
        }
    }

    /**
     * Update the view to display the currently selected title preset.
     */
    final void updateTitleView() {
        // A non-empty path shows the image instead of the button; if the file is missing, the
        // image stays visible with its previous bitmap.
        if (titleText != null && titleText.path != null && !titleText.path.equals("")) {
            titleButton.setVisibility(Button.GONE);
            titleImage.setVisibility(ImageView.VISIBLE);

            File f = new File(titleText.path);
            if (f.exists()) {
                Bitmap titleBitmap = BitmapFactory.decodeFile(f.getAbsolutePath());
                titleImage.setImageBitmap(titleBitmap);
            }
        } else {
            titleButton.setVisibility(Button.VISIBLE);
            titleImage.setVisibility(ImageView.GONE);
        }
    }

    /**
     * Any non-null result triggers a purchase re-check; rebuilding the spinner removes the HD lock
     * once purchased.
     */
    private void handlePurchaseResult(Intent data) {
        if (data != null) {
            if (!isPurchased()) {
                purchased = PurchaseManager.isPurchasedInJson(this,
                        Integer.toString(effectId));
                invalidateOptionsMenu();
                setupSizeSpinner();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Utils.logInfo("OptionsActivity", "Request code " + requestCode + " // result code " + resultCode);
        // Runs for every result before the request-specific handling below.
        handlePurchaseResult(data);
        
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case (ADD_TEXT): {
                    if (data != null) {
                        this.titleText = (TitleInfo) data.getSerializableExtra("text_image");
                        // The preset id follows the returned title, so later size switches render
                        // with that preset.
                        this.presetId = titleText.presetId;
                    }
                    updateTitleView();
                    Utils.logInfo("OptionsActivity", "Returned " + this.titleText.path);
                    break;
                }
            }
        } else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case (ADD_TEXT): {
                    if (data != null) {
                        // A canceled pick can still report a preset id, which is adopted for later
                        // fetches.
                        this.presetId = data.getStringExtra("preset_id");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_go, menu);

        // The unlock action is shown only while the effect is unpurchased.
        if (!isPurchased()) {
            MenuItem unlock = menu.findItem(R.id.unlock_icon);
            unlock.setVisible(true);
        }
         

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.menu_go:
                Intent intent = new Intent(getApplication(), DoneVideo.class);
                Bundle b = getIntent().getExtras();
                // Forwards all of this screen's original extras, then adds the title path when set
                // and the chosen HD flag.
                intent.putExtras(b);
                if (titleText != null && titleText.path != null && !titleText.path.equals("")) {
                    intent.putExtra("title_path", titleText.path);
                    Utils.logDebug("OptionsActivity", "title_path_doneVideo: " + titleText.path);
                }
                intent.putExtra("video_hd", hdVideo);
                startActivity(intent);
                break;
            case R.id.unlock_icon:
                UnlockHelper.startPreview(this, effectId, purchased, 4);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    
    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller keeps
        // the chosen title and size.
        Intent intent = new Intent();
        intent.putExtra("title", this.titleText);
        intent.putExtra("HD", hdVideo);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
