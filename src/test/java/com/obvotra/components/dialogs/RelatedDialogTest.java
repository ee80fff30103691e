/*
 * Exercises RelatedDialog against the server StandIns.start brings up. shown opens a dialog and
 * blocks until its adapter has loaded its last page; the tests then read the grid and click an
 * item. An untagged dialog opens the chosen effect in the app through a started intent. A dialog
 * built with an app key and an EffectInfo callback closes instead and hands the effect's JSON to
 * that callback.
 */
package com.obvotra.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.net.EffectInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import io.zentevan.pixslider.StandIns;

@RunWith(RobolectricTestRunner.class)
public class RelatedDialogTest {

	/**
	 * Waiting on isLastPage rather than a fixed delay lets the paging finish however many requests
	 * it takes.
	 */
	private static RelatedDialog shown(RelatedDialog dialog) throws Exception {
		dialog.show();
		StandIns.waitFor(() -> dialog.adapter.isLastPage());
		return dialog;
	}

	@Test
	public void fillsFromTheServerPageByPageAndOpensAnEffect() throws Exception {
		StandIns.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		RelatedDialog dialog = shown(new RelatedDialog(activity, "101", "PixSlider"));
		// The server has 7 others: page 1 holds them, the empty page 2 ends the list and keeps the grid.
		assertEquals(7, dialog.adapter.getCount());
		assertEquals(View.VISIBLE, dialog.gridContainer.getVisibility());
		assertEquals(View.GONE, dialog.noXmlView.getVisibility());
		assertEquals(View.GONE, dialog.progressView.getVisibility());

		LazyAdapterObject first = (LazyAdapterObject) dialog.adapter.getItem(0);
		assertEquals(1, first.type);
		// A click on position 0 builds a view intent for that effect id, limited to the app's
		// package.
		dialog.gridView.performItemClick(null, 0, 0);
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.zentevan.pixslider://effid=" + first.effectId, open.getDataString());
		assertEquals("io.zentevan.pixslider", open.getPackage());
	}

	@Test
	public void aTaggedDialogHandsTheEffectToItsCallback() throws Exception {
		StandIns.start();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array, so the anonymous callback can store its result through a captured
		// final variable.
		final JSONObject[] got = new JSONObject[1];
		EffectInfo callback = new EffectInfo(activity) {
			public void onEffectInfo(JSONObject effect) {
				got[0] = effect;
			}

			public void onFailure() {
			}
		};
		RelatedDialog dialog = shown(new RelatedDialog(activity, "105", "PixSlider", AppConfig.appKey, 0L, callback));
		int effid = ((LazyAdapterObject) dialog.adapter.getItem(2)).effectId;
		// Clicking position 2 closes the dialog at once, while the callback may fire later, hence
		// the waitFor below.
		dialog.gridView.performItemClick(null, 2, 2);
		assertFalse(dialog.isShowing());
		StandIns.waitFor(() -> got[0] != null);
		assertEquals(Integer.toString(effid), got[0].getString("effid"));
		// The callback receives the full effect record, not just its id: it carries the holes
		// field.
		assertTrue(got[0].has("holes"));
	}
}
