package io.zentevan.pixslider;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.favorites.Utils;

import java.io.File;

//Task for saving the adjusted photo of the Adjust activity, runs in the background
class ImageSaver implements Runnable {

    final Adjust adjust;
    final Runnable callback;

    //Create instance of the Adjust class and Runnable for the imageSaver
    ImageSaver(Adjust adjust, Runnable callback) {
        this.adjust = adjust;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Always PNG, and the file at adjust.cropPhoto is overwritten.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        Utils.logDebug("Adjust", "save format: " + "png");
        File outputFile = new File(adjust.cropPhoto);
        try {
            int vw = adjust.findViewById(R.id.top).getWidth();
            int vh = adjust.findViewById(R.id.top).getHeight();
            Utils.logDebug("Adjust", "vw " + vw + " vh " + vh );

            int lw = adjust.imageView.getOriginalImageWidth();
            int lh = adjust.imageView.getOriginalImageHeight();
            Utils.logDebug("Adjust", "lw " + lw + " lh " + lh );
            //Compute factor values for the width and height > scaling
            float factor = Math.min(
                    (float) vw / (float) lw,
                    (float) vh / (float) lh
            );

            //Scaled values for the new image
            int w = Math.round(lw * factor);
            int h = Math.round(lh * factor);

            //Coordinates for the new view
            int x = Math.round((vw - w) / 2f);
            int y = Math.round((vh - h) / 2f);

            //Create new rectangle from scaled image (as bitmap)
            Rect cropRect = new Rect(x, y, x + w, y + h);
            //Save image from the rectangle, the rectangle can be scaled image or other cropped photo
            ImageUtils.saveViewToFile(
                    adjust,
                    adjust.findViewById(R.id.framelayout), //frame layout in the XMLs
                    cropRect,
                    512, 512,
                    outputFile,
                    format
            );
            //Notify on the ui thread that saving has finished
            adjust.runOnUiThread(new HideWaitRunnable(this));
        } catch (NullPointerException e) {
            adjust.runOnUiThread(new ShowErrorRunnable(this));
        }
    }
}
