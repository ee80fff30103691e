package io.zentevan.pixslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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
		intent.putExtra("preset_id", "548");
		return Robolectric.buildActivity(PickText.class, intent).setup().get();
	}

	/** The preset list with its first page loaded. */
	static ListView loadedList(OptionListPresets presets) throws Exception {
		final ListView list = (ListView) presets.findViewById(R.id.option_list);
		StandIns.waitFor(() -> list.getAdapter().getCount() >= 2);
		return list;
	}

	static int position(ListView list, String id) {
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
		assertTrue(presets.isFinishing());
		Intent chosen = shadowOf(presets).getResultIntent();
		assertEquals("602", chosen.getStringExtra("selected_id"));

		shadowOf(pickText).receiveResult(toList, Activity.RESULT_OK, chosen);
		pickText.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pickText).getResultCode());
		Intent back = shadowOf(pickText).getResultIntent();
		assertEquals("602", back.getStringExtra("preset_id"));

		Options options = OptionsTest.startOptions(null);
		options.onActivityResult(1, Activity.RESULT_CANCELED, back);
		assertEquals("602", options.presetId);
	}

	@Test
	public void lockedPresetOpensUnlockInsteadOfReturning() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionListPresets.class);
		intent.putExtra("effid", 105);
		OptionListPresets presets = Robolectric.buildActivity(OptionListPresets.class, intent).setup().get();
		ListView list = loadedList(presets);
		int locked = -1;
		for (int i = 0; i < list.getAdapter().getCount() && locked < 0; i++)
			if (list.getAdapter().getView(i, null, list).findViewById(R.id.option_lock).getVisibility() == View.VISIBLE)
				locked = i;
		list.performItemClick(list.getAdapter().getView(locked, null, list), locked, locked);
		assertFalse(presets.isFinishing());
		assertEquals(PreviewVideo.class.getName(),
				shadowOf(presets).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tempFileIsHdExactlyWhenHd() {
		assertTrue(PickText.createTempFile(RuntimeEnvironment.getApplication(), true).getName().startsWith("HD_"));
		assertFalse(PickText.createTempFile(RuntimeEnvironment.getApplication(), false).getName().contains("HD_"));
	}
}
