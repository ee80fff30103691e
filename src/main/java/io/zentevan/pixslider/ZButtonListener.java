/*
 * Click handler that passes the seekBarZ and buttonZ ids to the Adjust activity's toggleSeekBars.
 */
package io.zentevan.pixslider;

import android.view.View;

class ZButtonListener implements View.OnClickListener {
    final Adjust activity;

    ZButtonListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSeekBars(R.id.seekBarZ, R.id.buttonZ);
    }
}
