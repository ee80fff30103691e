/*
 * Seeds a PhotoAdjustView from the intent's extras, mirrors those values on four seek bars, and
 * feeds touches on the top view to pinch, move and rotate detectors. Only one bar shows at a time:
 * toggleSeekBars opens one together with its button and a reset that puts the bar back to its
 * neutral value, and hideSeekBars closes them all. The hole loads once the menu exists, with the
 * go item showing progress meanwhile. Go then runs ImageSaver on a worker thread and finishes
 * through FinishWithResultRunnable.
 */
package io.zentevan.pixslider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Toast;

import com.obvotra.components.favorites.gestures.MoveDetector;
import com.obvotra.components.favorites.gestures.RotateDetector;

/**
 * Adjusts one photo inside the effect's hole: zoom, rotation, position, brightness and contrast.
 * Go saves the hole's area to the crop file and returns the values.
 */
public class Adjust extends AppCompatActivity {

    /**
     * SEEK_BARS, BUTTONS and NEUTRAL are matched by index: brightness, contrast, rotation, zoom.
     */
    private static final int[] SEEK_BARS = {R.id.seekBarB, R.id.seekBarC, R.id.seekBarR, R.id.seekBarZ};
    private static final int[] BUTTONS = {R.id.buttonB, R.id.buttonC, R.id.buttonR, R.id.buttonZ};
    // Bar progress that gives the neutral value, in the order of SEEK_BARS.
    private static final int[] NEUTRAL = {50, 100, 180, 50};

    PhotoAdjustView drawableView;
    HoleView imageView;
    // While a seek bar is open the gestures leave the photo alone.
    boolean touchReady;
    /**
     * Starts at the intent's zoom and is refreshed from the view each time the bars close.
     */
    float zoom;
    String cropPhoto;
    String holeName;
    Runnable onLoaded, onLoadError;
    /**
     * Null until onCreateOptionsMenu runs.
     */
    MenuItem goItem;
    /**
     * Set by showProgress; while it is set, tapping go does nothing.
     */
    boolean progressShown;
    // The hole load waits for the go item, which shows its progress.
    boolean loadPending;
    ScaleGestureDetector scaleDetector;
    MoveDetector moveDetector;
    RotateDetector rotateDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adjust);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        cropPhoto = intent.getStringExtra("crop_photo");
        holeName = intent.getStringExtra("chosenHole");
        // Missing extras give a neutral photo: zoom 1, rotation 0, brightness 0, contrast 1 and
        // offset 0,0.
        zoom = intent.getFloatExtra("zoom", 1.0f);
        drawableView = (PhotoAdjustView) findViewById(R.id.photo);
        imageView = (HoleView) findViewById(R.id.hole);
        drawableView.imageZoom = zoom;
        drawableView.imageRotation = intent.getIntExtra("rot", 0);
        drawableView.imageBrightness = intent.getFloatExtra("bright", 0.0f);
        drawableView.imageContrast = intent.getFloatExtra("contr", 1.0f);
        drawableView.imageX = intent.getIntExtra("x", 0);
        drawableView.imageY = intent.getIntExtra("y", 0);
        drawableView.load(intent.getStringExtra("chosenPhoto"));

        // The bars start at the photo's values, before their listeners exist.
        seekBar(R.id.seekBarB).setProgress(Math.round(50 + drawableView.imageBrightness * 100));
        // Each bar maps its value so the neutral one lands on NEUTRAL: contrast 1.5 gives 100 + 50
        // = 150, rotation -90 gives 90, zoom 2.0 gives 100 and brightness 0.2 gives 70.
        seekBar(R.id.seekBarC).setProgress(Math.round(100 + (drawableView.imageContrast - 1) * 100));
        seekBar(R.id.seekBarR).setProgress(drawableView.imageRotation + 180);
        seekBar(R.id.seekBarZ).setProgress(Math.round(zoom * 50));
        seekBar(R.id.seekBarB).setOnSeekBarChangeListener(new AdjustSeekListener(this));
        seekBar(R.id.seekBarC).setOnSeekBarChangeListener(new ContrastSeekListener(this));
        seekBar(R.id.seekBarR).setOnSeekBarChangeListener(new RotationSeekListener(this));
        seekBar(R.id.seekBarZ).setOnSeekBarChangeListener(new ScaleSeekListener(this));
        findViewById(R.id.buttonB).setOnClickListener(new BButtonListener(this));
        findViewById(R.id.buttonC).setOnClickListener(new CButtonListener(this));
        findViewById(R.id.buttonR).setOnClickListener(new RButtonListener(this));
        findViewById(R.id.buttonZ).setOnClickListener(new ZButtonListener(this));

        scaleDetector = new ScaleGestureDetector(this, new ZoomScaleListener(this));
        moveDetector = new MoveDetector(new PanGestureListener(this));
        rotateDetector = new RotateDetector(new RotateGestureListener(this));
        View top = findViewById(R.id.top);
        top.setOnTouchListener(new PhotoTouchListener(this));
        top.setOnClickListener(new ResetListener(this));

        // Both are built before any menu exists, because onCreateOptionsMenu hands them to the
        // hole load.
        onLoaded = new UnsetGoProgressRunnable(this);
        onLoadError = new RetryLoadRunnable(this);
        // The go item usually does not exist yet, so this only marks the load as pending.
        showProgress();
    }

    private SeekBar seekBar(int id) {
        return (SeekBar) findViewById(id);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.adjust, menu);
        goItem = menu.findItem(R.id.menu_go);
        // The hole starts loading here, once showProgress can put the progress view on the go
        // item.
        if (loadPending) {
            showProgress();
            imageView.load(holeName, onLoaded, onLoadError);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_go) {
            if (!progressShown) {
                findViewById(R.id.wait_frame).setVisibility(View.VISIBLE);
                // The wait frame shows while ImageSaver runs on its own thread; it is handed
                // FinishWithResultRunnable for the end.
                new Thread(new ImageSaver(this, new FinishWithResultRunnable(this))).start();
            }
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void showProgress() {
        progressShown = true;
        if (goItem == null)
            loadPending = true;
        else
            MenuItemCompat.setActionView(goItem, R.layout.progress_action);
    }

    /** Shows the bar with its button selected and the reset for it, or hides it if it shows. */
    void toggleSeekBars(int seekBarId, int buttonId) {
        // Read before hideSeekBars, which makes every bar invisible; tapping the open bar's button
        // just closes it.
        boolean show = findViewById(seekBarId).getVisibility() != View.VISIBLE;
        hideSeekBars();
        if (!show)
            return;
        if (seekBarId == R.id.seekBarZ)
            seekBar(seekBarId).setProgress(Math.round(drawableView.imageZoom * 50));
        findViewById(seekBarId).setVisibility(View.VISIBLE);
        findViewById(buttonId).setSelected(true);
        // Finds the bar's index to give the reset its neutral value; for example, the rotation bar
        // resets to 180.
        for (int i = 0; i < SEEK_BARS.length; i++)
            if (SEEK_BARS[i] == seekBarId)
                findViewById(R.id.buttonReset).setOnClickListener(
                        new ProgressResetListener(this, seekBar(seekBarId), NEUTRAL[i]));
        findViewById(R.id.buttonReset).setVisibility(View.VISIBLE);
        touchReady = true;
    }

    void hideSeekBars() {
        for (int i = 0; i < SEEK_BARS.length; i++) {
            findViewById(SEEK_BARS[i]).setVisibility(View.GONE);
            findViewById(BUTTONS[i]).setSelected(false);
        }
        findViewById(R.id.buttonReset).setVisibility(View.GONE);
        // Pinching goes on from the zoom the Z bar left.
        zoom = drawableView.imageZoom;
        touchReady = false;
    }

    void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }
}
