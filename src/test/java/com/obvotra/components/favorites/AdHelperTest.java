/*
 * Checks that showAmazonBanner, when no ad arrives for the unit, leaves one AdView in the layout
 * in its place, built on the application context. The same layout is passed as both layout
 * arguments, and the main looper is idled so posted fallback work runs before the children are
 * counted.
 */
package com.obvotra.components.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

	@Test
	public void amazonBannerWithoutAnAdGivesWayToAdMobs() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		AdHelper.showAmazonBanner(activity, layout, layout, "unit");
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly one child: the fallback leaves the AdView alone rather than two banners side by
		// side.
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof AdView);
		// Made with the application's context, so the banner does not hold the activity.
		assertSame(activity.getApplication(), layout.getChildAt(0).getContext());
	}
}
