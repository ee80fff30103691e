/*
 * Checks when the rating prompt appears. The launch count and first-launch time are written
 * straight into the default shared preferences, then incrementLaunchCount and rateIfNeeded are
 * called as a launch would call them. Robolectric's ShadowDialog record then shows whether a
 * prompt went up. That record keeps every dialog shown during a test, so its counts add up within
 * one test.
 */
package com.obvotra.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.format.DateUtils;
import android.support.v7.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest {

	private AppCompatActivity act;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		prefs = PreferenceManager.getDefaultSharedPreferences(act);
	}

	@Test
	public void asksFromTheTwentiethLaunchAfterTenDaysAndNeverAfterNoThanks() {
		// Starts at 18 launches with the first launch 11 days back, so the next increment brings
		// the count to 19, one short of the twentieth, while the time condition already holds.
		prefs.edit().putLong("launch_count", 18)
				.putLong("date_firstlaunch", System.currentTimeMillis() - 11 * DateUtils.DAY_IN_MILLIS).commit();
		AppRater.incrementLaunchCount(act);
		new AppRater().rateIfNeeded(act, "PixSlider", "io.zentevan.pixslider");
		assertEquals(0, ShadowDialog.getShownDialogs().size());

		// The count is now 20, so the prompt opens.
		AppRater.incrementLaunchCount(act);
		new AppRater().rateIfNeeded(act, "PixSlider", "io.zentevan.pixslider");
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The third button is the no-thanks choice: it must both close the dialog and store
		// dont_show_again.
		dialog.thirdButton.performClick();
		assertFalse(dialog.isShowing());
		assertTrue(prefs.getBoolean("dont_show_again", false));

		// Even at 100 launches the stored flag holds the prompt back, and the count stays at the 1
		// left by the earlier dialog.
		prefs.edit().putLong("launch_count", 100).commit();
		new AppRater().rateIfNeeded(act, "PixSlider", "io.zentevan.pixslider");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void theHundredthLaunchAsksOnceEvenInTheFirstDays() {
		// No date_firstlaunch is written here, so only the count of 100 can open this prompt.
		prefs.edit().putLong("launch_count", 100).commit();
		new AppRater().rateIfNeeded(act, "PixSlider", "io.zentevan.pixslider");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
