/*
 * Ends the Adjust activity with RESULT_OK, returning the launching intent's extras plus the crop
 * flag and the drawable view's zoom, rotation, brightness, contrast and x/y offset.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.content.Intent;

class FinishWithResultRunnable implements Runnable {
    final Adjust activity;

    FinishWithResultRunnable(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        // Copies every extra of the launching intent, so the caller gets back whatever it sent in
        // addition to the new values.
        intent.putExtras(activity.getIntent());
        intent.putExtra("crop_photo", activity.cropPhoto);
        // drawableView must be non-null here; unlike the listeners, this code does not check it.
        intent.putExtra("zoom", activity.drawableView.imageZoom);
        intent.putExtra("rot", activity.drawableView.imageRotation);
        intent.putExtra("bright", activity.drawableView.imageBrightness);
        intent.putExtra("contr", activity.drawableView.imageContrast);
        intent.putExtra("x", activity.drawableView.imageX);
        intent.putExtra("y", activity.drawableView.imageY);
        // The result must be set before finish so it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
