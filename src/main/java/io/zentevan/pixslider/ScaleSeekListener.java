/*
 * Seek bar listener that converts progress into the drawable view's zoom; touch start and stop are
 * ignored.
 */
package io.zentevan.pixslider;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Adjust activity;

    ScaleSeekListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (activity.drawableView != null) {
            // The float cast avoids integer division: progress 50 gives zoom 1.0, and progress 25
            // gives 0.5 rather than 0.
            activity.drawableView.setImageZoom((float) progress / 50);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
