/*
 * Decides when to ask for an app rating and builds the rating dialog. The static
 * incrementLaunchCount bumps "launch_count" in the default shared preferences, and rateIfNeeded
 * reads that counter, so the counter must be bumped before rateIfNeeded runs for the count to
 * grow. buildRateDialog puts a five-star bar into a CustomDialog with three buttons, each backed
 * by a Runnable. The rating field is shared with RatingChangeListener, which sets it, and with
 * RateAction, which reads it when the first button is clicked.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatRatingBar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

public class AppRater {
	/**
	 * Placeholders replaced by rateIfNeeded; buildRateDialog and openMarket read these fields, so
	 * calling them first uses the placeholder values.
	 */
	private String appTitle = "TEST_TITLE";
	private String packageName = "TEST_NAME";
	/**
     * Increment call the method via launch in main activity
     */
    public static void incrementLaunchCount(Context context){

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();

        // A missing key reads as 0, so the first launch stores 1.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        Utils.logInfo("apprate", "launch count " + launchCount);
        editor.putLong("launch_count", launchCount);

        // commit writes synchronously, so the new count is on disk before the caller goes on.
        editor.commit();
     }


    /**
     * Stars last chosen, truncated to int, 0 until the user touches the bar; it picks the first
     * button's label and whether that button shows.
     */
    int rating;
	/**
	 * Call this method to show dialog
	 */
	public void rateIfNeeded(final Activity act, final String title, final String package_name) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(act.getApplicationContext());
		this.appTitle = title;
		this.packageName = package_name;

		SharedPreferences.Editor editor = prefs.edit();

		// Launch counter
		long launch_count = prefs.getLong("launch_count", 0);

        // Fires on exactly the 100th count, even before 10 days; "no thanks" stops it too.
        if (launch_count == 100 && !prefs.getBoolean("dont_show_again", false)) {
			// At exactly 100 the later block skips, because of its launch_count != 100 test, so
			// one call shows at most one dialog.
			buildRateDialog(act, editor).show();

		}
		if (!prefs.getBoolean("dont_show_again", false)) {

			// Get date of first launch
			Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
			// The first call stores the current time as the first launch; it is saved only through
			// the commit below.
			if (date_firstLaunch == 0) {
				date_firstLaunch = System.currentTimeMillis();
				editor.putLong("date_firstlaunch", date_firstLaunch);
			}

			// Wait at least 20 launches and 10 days before opening
			if (launch_count >= 20 && launch_count != 100) {
				// 10 days is 864,000,000 ms. Example: first launch at T, count 25, now T plus 11
				// days, so the dialog shows; with a count of 15 it does not.
				if (System.currentTimeMillis() >= date_firstLaunch +
						(10L * 24 * 60 * 60 * 1000)) {
					buildRateDialog(act, editor).show();
				}
			}

			// Persists the first-launch date; the "no thanks" choice is committed separately by
			// saveDontShowAgain.
			editor.commit();
		}
	}

	/**
	 * Builds the dialog without showing it; the text and title use appTitle, so rateIfNeeded
	 * should have set it.
	 */
	public CustomDialog buildRateDialog(final Activity act, final SharedPreferences.Editor editor) {

		String title = act.getString(StringIds.rate_verb) + " " + appTitle + "!";

		LinearLayout ll = new LinearLayout(act);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		ll.setGravity(Gravity.CENTER);
		TextView tv = new TextView(act);
		tv.setText(act.getString(StringIds.rate1) + " " + appTitle + " " + act.getString(StringIds.rate2));
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		String firstButton;
		// On a fresh instance rating is 0, so the feedback label is used here;
		// RatingChangeListener swaps it later as stars change.
		if (rating <= 3)
			firstButton = act.getString(StringIds.send_issues_and_suggestions);
		else
			firstButton = act.getString(StringIds.send_stars_to_google_play);

		String secondButton = act.getString(StringIds.remind_later);
		String thirdButton = act.getString(StringIds.no_thanks);
		// A null thumb url means no icon; the buttons are stacked vertically.
		final CustomDialog dialog = new CustomDialog(act, title, ll, firstButton, secondButton, thirdButton, LinearLayout.VERTICAL, null, 0);

		AppCompatRatingBar starOfInterest = createRatingBar(act, dialog);

		ll.addView(starOfInterest);

		if (dialog != null) {
			dialog.dismiss();
		}

		// Wiring runs after the rating bar is added, and it hides the first button again while
		// rating is 0.
		wireDialogButtons(act, dialog, editor);

		return dialog;
	}

	/**
	 * Five whole stars with step 1, so the ratings passed to the listener are 0 through 5.
	 */
	private AppCompatRatingBar createRatingBar(Activity act, CustomDialog dialog) {
		AppCompatRatingBar starOfInterest = new AppCompatRatingBar(act);
		starOfInterest.setProgress(0);
		starOfInterest.setNumStars(5);
		starOfInterest.setMax(5);
		starOfInterest.setStepSize(1);
		starOfInterest.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		starOfInterest.setOnRatingBarChangeListener(new RatingChangeListener(this, dialog, act));
		return starOfInterest;
	}

	private void wireDialogButtons(final Activity act,
								   final CustomDialog dialog, final SharedPreferences.Editor editor) {
		Runnable openMarket = new RateAction(this, act, dialog);
		Runnable remindLater = new RemindLaterAction(this, dialog);
		Runnable neverOpen = new NeverShowAction(this, editor, dialog);

		dialog.setFirstButtonAction(openMarket);
		// setFirstButtonAction makes the button visible, so this check must come after it to keep
		// the button hidden until a star is chosen.
		if (rating == 0)
			dialog.firstButton.setVisibility(View.GONE);
		dialog.setSecondButtonAction(remindLater);
		dialog.setThirdButtonAction(neverOpen);
	}

	protected void setRating(float rating) {
		// The cast truncates; with a step of 1 the values are already whole.
		this.rating = (int)rating;
	}

	protected void openMarket(final Activity act) {
		// The package name is appended directly to AppConfig.marketUrl; FLAG_ACTIVITY_NEW_TASK
		// starts the store in its own task.
		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(AppConfig.marketUrl + packageName));
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		act.startActivity(marketIntent);
	}

	protected void saveDontShowAgain(final SharedPreferences.Editor editor) {
		// With a null editor nothing is saved; commit writes at once, so later rateIfNeeded calls
		// stop showing the dialog.
		if (editor != null) {
			editor.putBoolean("dont_show_again", true);
			editor.commit();
		}
	}

}
