package io.zentevan.pixslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.BitmapOps;

/**
 * The effect's hole frame over the photo, loaded from a file or a URL off the UI thread.
 */
public class HoleView extends ImageView {

    private Bitmap bitmap;

    public HoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs onLoaded or onLoadError on the UI thread when done. */
    void load(final String pathOrUrl, final Runnable onLoaded, final Runnable onLoadError) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap b = decode(pathOrUrl);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (b == null) {
                            onLoadError.run();
                            return;
                        }
                        bitmap = b;
                        setImageBitmap(b);
                        onLoaded.run();
                    }
                });
            }
        }).start();
    }

    private static Bitmap decode(String pathOrUrl) {
        try {
            if (!pathOrUrl.startsWith("http"))
                return BitmapFactory.decodeFile(pathOrUrl);
            return BitmapOps.download(pathOrUrl);
        } catch (Exception | OutOfMemoryError e) {
            Utils.logError("HoleView", "Can't load " + pathOrUrl + ": " + e);
            return null;
        }
    }

    int getOriginalImageWidth() {
        return bitmap.getWidth();
    }

    int getOriginalImageHeight() {
        return bitmap.getHeight();
    }
}
