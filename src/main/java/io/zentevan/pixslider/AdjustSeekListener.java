/*
 * Maps the seek bar's progress to a scale factor on the Adjust screen's drawable view, and ignores
 * changes while that view is null.
 */
package io.zentevan.pixslider;

import android.widget.SeekBar;

class AdjustSeekListener implements SeekBar.OnSeekBarChangeListener {
    final Adjust adjust;

    AdjustSeekListener(Adjust adjust) {
        this.adjust = adjust;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (adjust.drawableView != null) {
            // A progress of 50 gives a factor of 1.0, 0 gives 0.5 and 100 gives 1.5, so each unit
            // of progress moves the factor by 0.01.
            adjust.drawableView.setFactor(1 + (i - 50f) / 100f);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
