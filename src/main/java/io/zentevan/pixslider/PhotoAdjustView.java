package io.zentevan.pixslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.obvotra.components.image.BitmapOps;

import java.io.File;

/**
 * The photo of the Adjust screen, filling the view at zoom 1 and drawn moved, turned, zoomed,
 * brightened and contrasted by the image* values.
 */
public class PhotoAdjustView extends View {

    float imageZoom = 1;
    int imageRotation;
    float imageBrightness;
    float imageContrast = 1;
    int imageX, imageY;
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public PhotoAdjustView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void load(final String path) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = BitmapOps.decodeSampledBitmap(new File(path), 1024, false);
                post(new Runnable() {
                    @Override
                    public void run() {
                        bitmap = b;
                        invalidate();
                    }
                });
            }
        }).start();
    }

    /** Brightness as a factor: 1 leaves it, 0.5 darkens and 1.5 lightens by half the range. */
    void setFactor(float factor) {
        imageBrightness = factor - 1;
        invalidate();
    }

    /** Contrast offset in percent: 0 leaves it, -100 flattens and 100 doubles it. */
    void setImageContrast(float offset) {
        imageContrast = 1 + offset / 100;
        invalidate();
    }

    void setImageRotation(int degrees) {
        imageRotation = degrees;
        invalidate();
    }

    void setImageZoom(float zoom) {
        imageZoom = zoom;
        invalidate();
    }

    void moveImage(int dx, int dy) {
        imageX += dx;
        imageY += dy;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null)
            return;
        float c = imageContrast;
        float t = (1 - c) * 128 + imageBrightness * 255;
        paint.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[] {
                c, 0, 0, 0, t,
                0, c, 0, 0, t,
                0, 0, c, 0, t,
                0, 0, 0, 1, 0 })));
        float scale = imageZoom * Math.max((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        canvas.save();
        canvas.translate(getWidth() / 2f + imageX, getHeight() / 2f + imageY);
        canvas.rotate(imageRotation);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
        canvas.restore();
    }
}
