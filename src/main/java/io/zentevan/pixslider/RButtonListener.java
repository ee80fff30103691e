/*
 * Click handler that passes the seekBarR and buttonR ids to the Adjust activity's toggleSeekBars.
 */
package io.zentevan.pixslider;

import android.view.View;

class RButtonListener implements View.OnClickListener {
    final Adjust activity;

    RButtonListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSeekBars(R.id.seekBarR, R.id.buttonR);
    }
}
