/*
 * Draws a sound file's per-frame gains as a mirrored bar waveform with a time grid, a shaded
 * selection, dashed selection borders and a playback marker, and passes touches, flings and
 * pinches to a WaveformListener. setSoundFile smooths and normalizes gains into frameGains through
 * computeFrameGains, which onMeasure reruns whenever the width may have changed; onDraw then
 * builds pixelHeights lazily for the current zoom level. Selection bounds, offset and playback
 * position are all pixel columns at the current zoom level, so zoomIn and zoomOut rescale them
 * together. A listener must be set before touches arrive, as onTouchEvent calls it without a null
 * check.
 */
package com.obvotra.components.audioEdit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.obvotra.components.ColorIds;
import com.obvotra.components.favorites.Utils;

/**
 * WaveformView is an Android view that displays a visual representation
 * of an audio waveform.  It retrieves the frame gains from a sound file
 * object and computes the shape contour from them.
 * <p/>
 * This class doesn't handle selection or any of the touch interactions
 * directly, so it exposes a listener interface.  The class that embeds
 * this view should add itself as a listener and make the appropriate
 * changes to the waveform's selection based on any interactions.
 */
public class WaveformView extends View {
    // specifies the paint used for drawing
    private Paint gridPaint;
    private Paint selectedPaint;
    private Paint unselectedPaint;
    private Paint unselectedBkgndPaint;
    private Paint borderLinePaint;
    private Paint playbackPaint;

    // gesture and scale detectors
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    // the listener to get feedback from the waveform view
    WaveformListener listener;
    /**
     * Horizontal span at the last pinch zoom step, written by WaveformScaleListener as the
     * reference for the next step.
     */
    float pinchSpan;

    // the soundFile and its properties
    private SoundFile soundFile;
    private int sampleRate;
    private int samplesPerFrame;
    /**
     * Per zoom level, the number of entries in frameGains, which is also the number of pixel
     * columns.
     */
    private int[] frameCounts;
    /**
     * First data column drawn at the left edge; screen column i shows data column offset + i.
     */
    private int offset;
    /**
     * Bar half-height in pixels per column at the current zoom level; null marks it stale, and
     * onDraw rebuilds it.
     */
    private int[] pixelHeights;
    private int zoomLevel;
    private int zoomLevelCount;
    private double[][] frameGains;
    /**
     * Pixel columns per sound-file frame at each level; 1.0 unless computeFrameGains halved the
     * frames to fit the width.
     */
    private double[] zoomFactors;
    /**
     * Data column of the playback marker; the initial -1 matches no column, so no marker is drawn.
     */
    private int playbackPosition;
    /**
     * Selection bounds in data columns, start inclusive and end exclusive, as onDraw colours them.
     */
    private int selectionStart;
    private int selectionEnd;
    private boolean gainsComputed;

    // Constructor
    public WaveformView(Context context, AttributeSet attributes) {
        super(context, attributes);

        setFocusable(false);

        // sets the grid parameters to the grid
        gridPaint = new Paint();
        gridPaint.setAntiAlias(false);
        gridPaint.setColor(getResources().getColor(ColorIds.grid_line));

        // sets the parameters to be used for the selected section of the grid
        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(false);
        selectedPaint.setColor(getResources().getColor(ColorIds.waveform_selected));

        // sets the parameters to be used for the unselected section of the grid
        unselectedPaint = new Paint();
        unselectedPaint.setAntiAlias(false);
        unselectedPaint.setColor(getResources().getColor(ColorIds.waveform_unselected));

        // sets the background parameters to be used for the unselected section of the grid
        unselectedBkgndPaint = new Paint();
        unselectedBkgndPaint.setAntiAlias(false);
        unselectedBkgndPaint.setColor(getResources().getColor(ColorIds.waveform_unselected_bkgnd_overlay));

        // sets the parameters for the line to be used to trace the border
        borderLinePaint = new Paint();
        borderLinePaint.setAntiAlias(true);
        borderLinePaint.setStrokeWidth(1.5f);
        // Dashes of 3 pixels drawn and 2 skipped, starting at phase 0.
        borderLinePaint.setPathEffect(new DashPathEffect(new float[]{3, 2}, 0));
        borderLinePaint.setColor(getResources().getColor(ColorIds.selection_border));

        // sets the parameter to trace the playback line
        playbackPaint = new Paint();
        playbackPaint.setAntiAlias(false);
        playbackPaint.setStrokeWidth(5);
        playbackPaint.setColor(getResources().getColor(ColorIds.playback_indicator));

        // Both detector listeners receive this view so they can reach its listener and pinchSpan.
        this.gestureDetector = new GestureDetector(context, new WaveformGestureListener(this));
        this.scaleDetector = new ScaleGestureDetector(context, new WaveformScaleListener(this));

        // sets the parameters to be used for the new sound file
        soundFile = null;
        frameCounts = null;
        frameGains = null;
        pixelHeights = null;
        offset = 0;
        playbackPosition = -1;
        selectionStart = 0;
        selectionEnd = 0;
        gainsComputed = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event first, so a pinch is tracked whatever the gesture
        // detector does with the same event.
        this.scaleDetector.onTouchEvent(event);
        // Raw down, move and up reach the listener only when the gesture detector does not claim
        // the event; with WaveformGestureListener it claims the ACTION_UP that completes a fling,
        // which is reported as onFling instead of onTouchEnd.
        if (!this.gestureDetector.onTouchEvent(event)) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.listener.onTouchStart(event.getX());
                    break;
                case MotionEvent.ACTION_MOVE:
                    this.listener.onTouchMove(event.getX());
                    break;
                case MotionEvent.ACTION_UP:
                    this.listener.onTouchEnd();
                    break;
            }
        }
        // Always true, so the view keeps receiving the rest of each touch sequence.
        return true;
    }

    /** Sets the sound file and computes its frame gains */
    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        // Rate and frame size are cached for pixelsToSeconds.
        sampleRate = this.soundFile.getSampleRate();
        samplesPerFrame = this.soundFile.getSamplesPerFrame();
        computeFrameGains();
        // Forces onDraw to rebuild the bar heights from the new gains.
        pixelHeights = null;
    }

    /** Returns the current zoom level */
    public int getZoomLevel() {
        return zoomLevel;
    }

    /** Zoom to the requested level */
    public void setZoomLevel(int zoomLevel) {
        // Moves one level at a time so each step rescales selection and offset; a target outside
        // the available levels stops at the nearest one.
        while (this.zoomLevel > zoomLevel && canZoomOut()) {
            zoomOut();
        }
        while (this.zoomLevel < zoomLevel && canZoomIn()) {
            zoomIn();
        }
    }

    /** Returns true if the zoom level is higher than the initial default value */
    public boolean canZoomOut() {
        return zoomLevel > 0;
    }

    /** Zooms out by reducing the zoomLevel and changing the offset and selection for the new zoom level */
    public void zoomOut() {
        if (canZoomOut()) {
            zoomLevel--;
            // A lower level doubles every pixel coordinate, so selection bounds double too.
            selectionStart *= 2;
            selectionEnd *= 2;
            pixelHeights = null;
            // Keeps the data under the view's centre column in the centre. Example: width 400 and
            // offset 100 give centre 300, which becomes 600, so the new offset is 400.
            int offsetCenter = offset + getMeasuredWidth() / 2;
            offsetCenter *= 2;
            offset = offsetCenter - getMeasuredWidth() / 2;
            // Only the left edge is clamped.
            if (offset < 0) {
                offset = 0;
            }
            invalidate();
        }
    }

    /** Returns true if the zoom level is less than the highest available level */
    public boolean canZoomIn() {
        // zoomLevelCount is 0 before a sound file is set and 1 after computeFrameGains, so this
        // returns false in both cases.
        return zoomLevel < zoomLevelCount - 1;
    }

    /** Zooms in by increasing the zoomLevel and changing the offset and selection for the new zoom level */
    public void zoomIn() {
        if (canZoomIn()) {
            zoomLevel++;
            // Integer halving truncates, so an odd bound such as 7 becomes 3.
            selectionStart /= 2;
            selectionEnd /= 2;
            // Same centre-preserving step as zoomOut, halved. Example: width 400 and offset 600
            // give centre 800, then 400, so the offset becomes 200.
            int offsetCenter = offset + getMeasuredWidth() / 2;
            offsetCenter /= 2;
            offset = offsetCenter - getMeasuredWidth() / 2;
            if (offset < 0) {
                offset = 0;
            }
            pixelHeights = null;
            invalidate();
        }
    }

    /** The duration of the pixel depends on the zoom factor of the sound  */
    public double pixelsToSeconds(int pixels) {
        // One column covers samplesPerFrame / z samples. Example: 1024 samples per frame, 44100 Hz
        // and z = 0.5 give 1024 / 22050, about 0.046 seconds per pixel.
        double z = zoomFactors[zoomLevel];
        return (pixels * (double) samplesPerFrame / (z * sampleRate));
    }

    /** Returns the selection start in pixels */
    public int getStart() {
        return selectionStart;
    }

    /** Returns the selection end in pixels */
    public int getEnd() {
        return selectionEnd;
    }

    public int getOffset() {
        return offset;
    }

    public void setPlayback(int pos) {
        playbackPosition = pos;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Draws the vertical line describing the sound trace of a single frame of audio */
    protected void drawFrameLine(Canvas canvas, int x, int top, int bottom, Paint paint) {
        canvas.drawLine(x, top, x, bottom, paint);
    }

    /** Draws the grid, the waveform, the selection borders and the playback position */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setSoundFile has supplied gains.
        if (soundFile == null) {
            return;
        }
        // Heights are rebuilt only after a zoom, a new file or a measure pass cleared them.
        if (pixelHeights == null) {
            computePixelHeights();
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        int offset = this.offset;
        // Columns with data to the right of offset, capped below at the view width.
        int visiblePixels = pixelHeights.length - offset;

        int center = measuredHeight / 2;

        if (visiblePixels > measuredWidth) {
            visiblePixels = measuredWidth;
        }

        double seconds =  pixelsToSeconds(1);
        // When a pixel spans more than 0.02 seconds (under 50 pixels per second), grid lines are
        // kept only at multiples of 5 seconds.
        boolean onlyEveryFiveSecs = ( seconds > 0.02);
        // time is the second count at the left edge, and it advances by one pixel's duration per
        // column.
        double time = this.offset * seconds;
        int timecode = (int) time;
        for (int x1 = 0; x1 < visiblePixels;) {
            x1++;
            time += seconds;
            int x = (int) time;
            // A line is drawn at the first column whose whole second changes. Example: at 0.01
            // seconds per pixel and offset 0, lines fall near columns 100, 200 and so on.
            if (x != timecode) {
                timecode = x;
                if (!onlyEveryFiveSecs || (timecode % 5) == 0) {
                    canvas.drawLine(x1, 0.0f, x1, measuredHeight, gridPaint);
                }
            }
        }

        for (int i = 0; i < visiblePixels; i++) {
            Paint paint;
            // Selection is half-open: selectionStart is coloured as selected and selectionEnd is
            // not.
            if (i + offset >= selectionStart && i + offset < selectionEnd) {
                paint = selectedPaint;
            } else {
                // Unselected columns first get a full-height background overlay, then their bar.
                drawFrameLine(canvas, i, 0, measuredHeight, unselectedBkgndPaint);
                paint = unselectedPaint;
            }
            // Bars are symmetric about the centre row; a height h spans 2h + 1 rows.
            drawFrameLine(canvas, i,
                    center - pixelHeights[offset + i],
                    center + 1 + pixelHeights[offset + i],
                    paint);

            // The playback line is drawn after the bar so it covers it.
            if (i + offset == playbackPosition) {
                canvas.drawLine(i, 0, i, measuredHeight, playbackPaint);
            }
        }

        // Columns past the end of the data get only the unselected background.
        for (int i = visiblePixels; i < measuredWidth; i++) {
            drawFrameLine(canvas, i, 0, measuredHeight, unselectedBkgndPaint);
        }

        // Borders are converted from data columns to screen columns and set half a pixel right;
        // the start border leaves the top 30 pixels clear and the end border leaves the bottom 30
        // clear, so the two are staggered.
        canvas.drawLine(selectionStart - this.offset + 0.5f, 30,
                selectionStart - this.offset + 0.5f, measuredHeight, borderLinePaint);
        canvas.drawLine(selectionEnd - this.offset + 0.5f, 0,
                selectionEnd - this.offset + 0.5f, measuredHeight - 30, borderLinePaint);

        // Sent after every draw; unlike the touch paths, this checks for a missing listener.
        if (this.listener != null) {
            this.listener.onDrawn();
        }
    }

    /** Smooths and normalizes the frame gains of the sound file, halving them until they fit the width */
    private void computeFrameGains() {
        // Raw integer gains, one per frame, taken from the sound file.
        int numFrames = soundFile.getNumFrames();
        int frameGainsBuffer[] = soundFile.getFrameGains();

        double smoothedGains[] = new double[numFrames];
        // Fewer than three frames are copied unchanged; zero frames leaves an empty array.
        if (numFrames == 1) {
            smoothedGains[0] = frameGainsBuffer[0];
        } else if (numFrames == 2) {
            smoothedGains[0] = frameGainsBuffer[0];
            smoothedGains[1] = frameGainsBuffer[1];
        } else if (numFrames > 2) {
            smoothedGains[0] = frameGainsBuffer[0] / 2.0 +
                    frameGainsBuffer[1] / 2.0;
            // Interior frames get a 3-point moving average and the two ends a 2-point one.
            // Example: raw 3, 6, 9 gives 4.5, 6 and 7.5.
            for (int i = 1; i < numFrames - 1; i++) {
                smoothedGains[i] = frameGainsBuffer[i - 1] / 3.0 +
                        frameGainsBuffer[i] / 3.0 +
                        frameGainsBuffer[i + 1] / 3.0;
            }
            smoothedGains[numFrames - 1] = frameGainsBuffer[numFrames - 2] / 2.0 +
                    frameGainsBuffer[numFrames - 1] / 2.0;
        }

        // Starting at 1.0 means scaleFactor falls below 1 only when the peak exceeds 255, so every
        // scaled gain fits the 256 histogram buckets. Example: a peak of 510 gives a factor of
        // 0.5.
        double maxGain = 1.0;
        for (int i = 0; i < numFrames; i++) {
            if (smoothedGains[i] > maxGain) {
                maxGain = smoothedGains[i];
            }
        }
        double scaleFactor = 1.0;
        if (maxGain > 255.0) {
            scaleFactor = 255 / maxGain;
        }

        // Counts frames per integer gain bucket; highCutoff ends as the highest bucket used.
        int[] histogram = new int[256];
        double highCutoff = 0;
        for (int i = 0; i < numFrames; i++) {
            int smoothedInt = (int) (smoothedGains[i] * scaleFactor);
            if (smoothedInt < 0) {
                smoothedInt = 0;
            }
            if (smoothedInt > 255) {
                smoothedInt = 255;
            }
            if (smoothedInt > highCutoff) {
                highCutoff = smoothedInt;
            }

            histogram[smoothedInt]++;
        }

        // Walks up from bucket 0 until at least numFrames / 20 frames lie below the cutoff.
        // Example: 1000 frames need 50; buckets 0 to 3 hold 10 each and bucket 4 holds 20, so the
        // total reaches 60 and the cutoff is 5. Under 20 frames it stays 0.
        double nonCalmCutoff = 0.0;
        for (int i = 0; nonCalmCutoff < 255.0; nonCalmCutoff += 1.0) {
            if (i >= numFrames / 20) {
                break;
            }

            i += histogram[(int) nonCalmCutoff];
        }

        // Walks down from the top bucket until at least numFrames / 100 frames lie above the
        // cutoff, stopping at 2. Example: 1000 frames need 10; 4 in bucket 200 and 8 in bucket 199
        // leave the cutoff at 198.
        for (int i = 0; highCutoff > 2.0; highCutoff -= 1.0) {
            if (i >= numFrames / 100) {
                break;
            }

            i += histogram[(int) highCutoff];
        }

        double[] gains = new double[numFrames];
        double range = highCutoff - nonCalmCutoff;
        for (int i = 0; i < numFrames; i++) {
            // Maps the band between the two cutoffs onto 0..1 and clamps outside it, so the
            // quietest 5% draw flat and the loudest 1% reach full height.
            double value = (smoothedGains[i] * scaleFactor - nonCalmCutoff) / range;
            if (value < 0.0) {
                value = 0.0;
            }
            if (value > 1.0) {
                value = 1.0;
            }
            // Squaring shrinks quiet frames more than loud ones: 0.5 becomes 0.25, while 1.0 stays
            // 1.0.
            gains[i] = value * value;
        }

        // Only one zoom level is built, and it is selected.
        zoomLevel = 0;
        zoomLevelCount = 1;

        frameCounts = new int[zoomLevelCount];
        zoomFactors = new double[zoomLevelCount];
        frameGains = new double[zoomLevelCount][];

        frameCounts[0] = numFrames;
        frameGains[0] = new double[frameCounts[0]];
        zoomFactors[0] = 1.0;

        for (int i = 0; i < frameCounts[0]; i++) {
            frameGains[0][i] = gains[i];
        }
        // Halve the frames and the zoom factor while there are more frames than pixels of width
        int width = getMeasuredWidth();
        // Runs only when the width is positive and smaller than the frame count; a width of 0
        // before the first measure skips it.
        if (0.0 < (double) width / numFrames && (double) width / numFrames < 1.0) {
            Utils.logDebug("WaveformView", "width: " + width);
            Utils.logDebug("WaveformView", "factor: " + zoomFactors[0]);
            Utils.logDebug("WaveformView", "numFrames: " + numFrames);
            // Halves the columns until they fit the width. Example: 1000 frames and width 300 give
            // factor 0.5 (500 columns, still too wide), then 0.25 (250 columns).
            while (numFrames * zoomFactors[0] > width) {
                frameCounts[0] = frameCounts[0] / 2;
                double[] frameGain = new double[frameCounts[0]];
                zoomFactors[0] = zoomFactors[0] / 2;
                Utils.logDebug("WaveformView", "factor: " + zoomFactors[0]);
                Utils.logDebug("WaveformView", "numFrames * factor: " + (numFrames * zoomFactors[0]));

                // Each new column averages an adjacent pair; with an odd count, integer division
                // drops the last frame.
                for (int i = 0; i < frameCounts[0]; i++) {
                    frameGain[i] = (
                            0.5 * (frameGains[0][i * 2] + frameGains[0][i * 2 + 1]));
                }
                frameGains[0] = frameGain;
            }
        }

        gainsComputed = true;
    }

    /** Recomputes the frame gains for the measured size */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The fit to the width depends on the measured size, so the full gain computation reruns
        // on every measure pass once a file is set.
        if (soundFile != null) {
            computeFrameGains();
            pixelHeights = null;
        }
    }

    /** Calculates the pixel height by multiplying the frame gain values of the sound file to half the view height */
    private void computePixelHeights() {
        // Subtracting 1 leaves room for the extra row each bar adds below the centre. Example:
        // height 201 gives 99, and a gain of 0.25 gives a 24-pixel half-height.
        int halfHeight = getMeasuredHeight() / 2 - 1;
        pixelHeights = new int[frameCounts[zoomLevel]];
        for (int i = 0; i < frameCounts[zoomLevel]; i++) {
            double gain = frameGains[zoomLevel][i];
            pixelHeights[i] = (int) (halfHeight * gain);
        }
    }
}
