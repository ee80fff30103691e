/*
 * Click handler that sets its seek bar to the fixed progress value given at construction.
 */
package io.zentevan.pixslider;

import android.view.View;
import android.widget.SeekBar;

class ProgressResetListener implements View.OnClickListener {
    final Adjust activity;
    int position;
    SeekBar seekBar;

    public ProgressResetListener(Adjust activity, SeekBar seekBar, int position) {
        this.activity = activity;
        this.position = position;
        this.seekBar = seekBar;
    }

    @Override
    public void onClick(View v) {
        seekBar.setProgress(position);
    }
}
