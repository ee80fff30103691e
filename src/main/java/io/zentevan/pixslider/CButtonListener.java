/*
 * Click handler that passes the seekBarC and buttonC ids to the Adjust activity's toggleSeekBars.
 */
package io.zentevan.pixslider;

import android.view.View;

class CButtonListener implements View.OnClickListener {
    final Adjust activity;

    CButtonListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleSeekBars(R.id.seekBarC, R.id.buttonC);
    }
}
