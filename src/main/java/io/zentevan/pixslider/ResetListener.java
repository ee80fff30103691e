/*
 * Click handler that asks the Adjust activity to hide its seek bars.
 */
package io.zentevan.pixslider;

import android.view.View;

class ResetListener implements View.OnClickListener{
    final Adjust activity;

    ResetListener(Adjust activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.hideSeekBars();
    }
}
