/*
 * Two-finger rotation handler that subtracts each rotation delta from the image rotation, wraps
 * the result into the -180 to 180 range, and mirrors it on seekBarR.
 */
package io.zentevan.pixslider;

import android.widget.SeekBar;

import com.obvotra.components.favorites.gestures.RotateDetector;
import com.obvotra.components.favorites.gestures.SimpleRotateListener;

class RotateGestureListener extends SimpleRotateListener {
    final Adjust activity;

    RotateGestureListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public boolean onRotate(RotateDetector rotateGestureDetector) {
        // Nothing changes while touchReady is set or the drawable view is null.
        if (!activity.touchReady && activity.drawableView != null) {
            activity.drawableView.imageRotation -= rotateGestureDetector.getRotationDelta();
            // keep the rotation within -180..180
            int mod = activity.drawableView.imageRotation % 180;
            if (activity.drawableView.imageRotation > 180) {
                activity.drawableView.imageRotation = mod - 180;
            } else if (activity.drawableView.imageRotation < -180) {
                activity.drawableView.imageRotation = 180 + mod;
            }
            final SeekBar barR = (SeekBar) activity.findViewById(R.id.seekBarR);
            // The 180 offset maps -180 to 180 onto progress 0 to 360, which RotationSeekListener
            // reverses by subtracting 180.
            barR.setProgress(activity.drawableView.imageRotation + 180);
        }
        return true;
    }
}
