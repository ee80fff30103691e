/*
 * Keeps AppRater.rating and the first button in step with the star bar. 0 stars hides the button,
 * 1 to 3 shows the feedback label, and 4 or 5 shows the store label. These are the same thresholds
 * RateAction uses to pick its action.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.RatingBar;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
	 final AppRater apprate;
	 final CustomDialog dialog;
	 final Activity act;

	RatingChangeListener(AppRater apprate, CustomDialog dialog, Activity act) {
		this.apprate = apprate;
		this.dialog = dialog;
		this.act = act;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean stars) {
        Utils.logDebug("AppRater", "Rating " + rating);
		// Stored before the button is updated, so a click later reads the same value the label was
		// chosen from.
		apprate.setRating(rating);
		if (rating == 0)
			dialog.firstButton.setVisibility(View.GONE);
		else if (rating <= 3) {
			dialog.firstButton.setVisibility(View.VISIBLE);
			dialog.firstButton.setText(act.getString(StringIds.send_issues_and_suggestions));
		} else {
			dialog.firstButton.setVisibility(View.VISIBLE);
			dialog.firstButton.setText(act.getString(StringIds.send_stars_to_google_play));
		}
	}
}
