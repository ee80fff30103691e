/*
 * Seek bar listener that converts progress into the drawable view's rotation; touch start and stop
 * are ignored.
 */
package io.zentevan.pixslider;

import android.widget.SeekBar;

class RotationSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Adjust activity;

    RotationSeekListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (activity.drawableView != null) {
            // This reverses the offset used by RotateGestureListener: progress 180 gives rotation
            // 0, and progress 90 gives -90.
            activity.drawableView.setImageRotation(progress - 180);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
