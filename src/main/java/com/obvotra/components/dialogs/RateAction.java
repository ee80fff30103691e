/*
 * First-button action of the rating dialog. It reads AppRater.rating at click time, so the latest
 * star choice counts. It sends a feedback email or opens the store, then closes the dialog.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.ShareUtils;
import com.obvotra.components.favorites.Utils;

class RateAction implements Runnable {
    final AppRater apprate;
    final Activity act;
     final CustomDialog dialog;

    RateAction(AppRater apprate, Activity act, CustomDialog dialog) {
        this.apprate = apprate;
        this.act = act;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Example: 3 stars sends the feedback email, and 4 opens the store; the threshold matches
        // RatingChangeListener's labels.
        if (apprate.rating <= 3) {
            Utils.logDebug("AppRater", "Opening critics and suggestions");
			ShareUtils.sendFeedbackEmail(act, act.getString(StringIds.feedback),
					act.getString(StringIds.app_name), act.getString(StringIds.send_feedback));

            if (this.dialog != null)
                this.dialog.dismiss();
        } else {
            Utils.logDebug("AppRater", "Opening market");

            apprate.openMarket(act);

            if (this.dialog != null)
                this.dialog.dismiss();
        }
    }
}
