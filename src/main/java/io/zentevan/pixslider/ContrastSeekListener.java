/*
 * Seek bar listener that turns the bar's progress into a contrast value on the Adjust activity's
 * drawable view; touch start and stop are ignored.
 */
package io.zentevan.pixslider;

import android.widget.SeekBar;

class ContrastSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Adjust activity;

    ContrastSeekListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (activity.drawableView != null) {
            // Progress is offset by 100, so progress 100 gives contrast 0 and progress 150 gives
            // 50.
            activity.drawableView.setImageContrast(progress - 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
