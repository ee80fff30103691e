/*
 * Checks the options screen shown before a video is made. It tests that HD stays out of reach of
 * an unpaid user, that a title made in PickText comes back and is shown, and that Go passes the
 * title image path and settings on to DoneVideo. optionsIntent and startOptions are
 * package-visible so that PickTextTest can open Options the same way.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

	@Before
	public void setUp() {
		StandIns.start();
	}

	static Intent optionsIntent(TitleInfo title) {
		Intent intent = new Intent();
		intent.putExtra("effid", 101);
		intent.putExtra("purchased", false);
		// HD is requested while purchased is false, so the tests show which of the two wins.
		intent.putExtra("HD", true);
		intent.putExtra("title", title);
		intent.putExtra("frames", 40);
		intent.putExtra("default_title_preset", "");
		return intent;
	}

	static Options startOptions(TitleInfo title) {
		return Robolectric.buildActivity(Options.class, optionsIntent(title).setClass(
				org.robolectric.RuntimeEnvironment.getApplication(), Options.class)).setup().get();
	}

	@Test
	public void hdCantBeChosenUnpaid() {
		Options options = startOptions(null);
		Spinner spinner = (Spinner) options.findViewById(R.id.spinner_size);
		assertTrue(((ListAdapter) spinner.getAdapter()).isEnabled(0));
		// The HD entry at position 1 is disabled and the default size at 0 is selected, so hdVideo
		// stays false despite the HD extra.
		assertFalse(((ListAdapter) spinner.getAdapter()).isEnabled(1));
		assertEquals(0, spinner.getSelectedItemPosition());
		assertFalse(options.hdVideo);
	}

	@Test
	public void titleTypedInPickTextShowsOnOptions() throws Exception {
		Options options = startOptions(null);
		options.findViewById(R.id.btn_title).performClick();
		Intent toPickText = shadowOf(options).getNextStartedActivity();
		assertEquals(PickText.class.getName(), toPickText.getComponent().getClassName());

		PickText pickText = Robolectric.buildActivity(PickText.class, toPickText).setup().get();
		// editText is a static field of PickText, set directly instead of being typed into.
		PickText.editText.setText("Summer 2026");
		shadowOf(pickText).clickMenuItem(R.id.menu_done);
		// The result is read only once PickText is finishing, since that is when its done handling
		// has completed.
		StandIns.waitFor(pickText::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(pickText).getResultCode());
		Intent result = shadowOf(pickText).getResultIntent();
		TitleInfo title = (TitleInfo) result.getSerializableExtra("text_image");
		assertEquals("Summer 2026", title.text);
		// The title image holds content, and its name has no HD_ prefix, which matches the non-HD
		// size.
		assertTrue(new File(title.path).length() > 0);
		assertFalse(new File(title.path).getName().startsWith("HD_"));

		shadowOf(options).receiveResult(toPickText, Activity.RESULT_OK, result);
		assertEquals(View.VISIBLE, options.findViewById(R.id.image_title).getVisibility());
		assertEquals(View.GONE, options.findViewById(R.id.btn_title).getVisibility());
	}

	@Test
	public void goStartsDoneVideoWithTitlePath() throws Exception {
		File image = File.createTempFile("title_", ".png");
		// An empty file at a real path is enough here, because only the path is checked.
		new FileOutputStream(image).close();
		Options options = startOptions(new TitleInfo(image.getPath(), "548", "Summer 2026"));
		shadowOf(options).clickMenuItem(R.id.menu_go);
		Intent toDone = shadowOf(options).getNextStartedActivity();
		assertEquals(DoneVideo.class.getName(), toDone.getComponent().getClassName());
		assertEquals(image.getPath(), toDone.getStringExtra("title_path"));
		// The default of true makes this fail if the extra is missing, so Options must send false
		// explicitly.
		assertFalse(toDone.getBooleanExtra("video_hd", true));
		assertEquals(40, toDone.getIntExtra("frames", 0));
	}
}
