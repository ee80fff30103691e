/*
 * Click handler that passes the seekBarB and buttonB ids to the Adjust activity's toggleSeekBars.
 */
package io.zentevan.pixslider;

import android.view.View;

class BButtonListener implements View.OnClickListener {
    final Adjust activity;

    BButtonListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSeekBars(R.id.seekBarB, R.id.buttonB);
    }
}
