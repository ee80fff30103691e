/*
 * Follows a title preset across three screens. PickText opens OptionListPresets; the list then
 * either returns the chosen id or, for a locked preset, opens PreviewVideo. Each result is fed
 * back with receiveResult to the screen that asked for it. Every activity is built from the intent
 * that the screen before it started, so each test plays the whole chain by hand. The last step
 * hands PickText's result to Options to show that the preset survives there too.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickTextTest {

	@Before
	public void setUp() {
		StandIns.start();
	}

	static PickText startPickText() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickText.class);
		intent.putExtra("effid", 101);
		intent.putExtra("purchased", false);
		// PickText starts with preset 548, and this is the id the list shows first.
		intent.putExtra("preset_id", "548");
		return Robolectric.buildActivity(PickText.class, intent).setup().get();
	}

	/** The preset list with its first page loaded. */
	static ListView loadedList(OptionListPresets presets) throws Exception {
		final ListView list = (ListView) presets.findViewById(R.id.option_list);
		// The list loads its page in the background, so the test waits for at least two rows
		// before reading it.
		StandIns.waitFor(() -> list.getAdapter().getCount() >= 2);
		return list;
	}

	static int position(ListView list, String id) {
		// Adapter items are preset id strings; a missing id fails the test with an AssertionError
		// that names it.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (id.equals(list.getAdapter().getItem(i)))
				return i;
		throw new AssertionError("no preset " + id);
	}

	@Test
	public void presetChosenInListReachesPickTextAndCancelKeepsIt() throws Exception {
		PickText pickText = startPickText();
		pickText.findViewById(R.id.btn_preset).performClick();
		Intent toList = shadowOf(pickText).getNextStartedActivity();
		OptionListPresets presets = Robolectric.buildActivity(OptionListPresets.class, toList).setup().get();
		ListView list = loadedList(presets);
		assertEquals("548", list.getAdapter().getItem(0));
		int snow = position(list, "602");
		list.performItemClick(list.getAdapter().getView(snow, null, list), snow, snow);
		// An unlocked preset finishes the list at once, with its id as selected_id.
		assertTrue(presets.isFinishing());
		Intent chosen = shadowOf(presets).getResultIntent();
		assertEquals("602", chosen.getStringExtra("selected_id"));

		shadowOf(pickText).receiveResult(toList, Activity.RESULT_OK, chosen);
		// Backing out returns RESULT_CANCELED, yet the result still carries the preset picked,
		// 602.
		pickText.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pickText).getResultCode());
		Intent back = shadowOf(pickText).getResultIntent();
		assertEquals("602", back.getStringExtra("preset_id"));

		Options options = OptionsTest.startOptions(null);
		// Options receives this cancelled result under request code 1 and still takes presetId 602
		// from it.
		options.onActivityResult(1, Activity.RESULT_CANCELED, back);
		assertEquals("602", options.presetId);
	}

	@Test
	public void lockedPresetOpensUnlockAndIsReturnedOnlyAfterAPurchase() throws Exception {
		PickText pickText = startPickText();
		String before = ((TextView) pickText.findViewById(R.id.btn_preset)).getText().toString();
		pickText.findViewById(R.id.btn_preset).performClick();
		Intent toList = shadowOf(pickText).getNextStartedActivity();
		OptionListPresets presets = Robolectric.buildActivity(OptionListPresets.class, toList).setup().get();
		ListView list = loadedList(presets);
		int ruby = position(list, "603");
		// Preset 603 shows the lock icon, so clicking it opens the preview instead of finishing
		// the list.
		assertEquals(View.VISIBLE, list.getAdapter().getView(ruby, null, list).findViewById(R.id.option_lock).getVisibility());
		list.performItemClick(list.getAdapter().getView(ruby, null, list), ruby, ruby);
		assertFalse(presets.isFinishing());
		Intent toPreview = shadowOf(presets).getNextStartedActivity();
		assertEquals(PreviewVideo.class.getName(), toPreview.getComponent().getClassName());

		// Back out of the preview without buying: the list stays and the earlier preset with it.
		PreviewVideo preview = Robolectric.buildActivity(PreviewVideo.class, toPreview).setup().get();
		preview.onBackPressed();
		// The preview's result after a back-out without buying goes to the list, which stays open
		// and sends nothing to PickText, so its label keeps the earlier text.
		shadowOf(presets).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		assertFalse(presets.isFinishing());
		assertEquals(before, ((TextView) pickText.findViewById(R.id.btn_preset)).getText().toString());

		// After a purchase the preset chosen is returned.
		preview = Robolectric.buildActivity(PreviewVideo.class, toPreview).setup().get();
		// A response code of 0 is the billing API's OK code, and the product id ends in 101, the
		// effect id given to PickText.
		preview.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"io.zentevan.pixslider.101\"}"));
		preview.onBackPressed();
		shadowOf(presets).receiveResult(toPreview, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		// Now the list finishes and forwards the locked preset, which PickText shows as Ruby.
		assertTrue(presets.isFinishing());
		shadowOf(pickText).receiveResult(toList, shadowOf(presets).getResultCode(), shadowOf(presets).getResultIntent());
		assertEquals("Ruby", ((TextView) pickText.findViewById(R.id.btn_preset)).getText().toString());
	}
}
