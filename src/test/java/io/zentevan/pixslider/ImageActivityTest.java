/*
 * Exercises the photo editor for one effect. Photos are written as small PNG files and passed in
 * through the intent. The tests then check the photo cards in RecyclerFragment, the Go, plus and
 * unlock controls, the activities those controls start and the result handed back. open() must run
 * first in every test: it fills activity, fragment and menu, and it waits until the fragment has
 * loaded its photos, so the tests can count and click cards straight away.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import io.zentevan.pixslider.touch.ItemMoveCallback;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

	private ImageActivity activity;
	private RecyclerFragment fragment;
	private Menu menu;

	@Before
	public void setUp() {
		StandIns.start();
	}

	private String[] photos(int n) throws Exception {
		String[] paths = new String[n];
		for (int i = 0; i < n; i++)
			paths[i] = StandIns.png("p" + i + ".png", 80 + i, 60, Color.rgb(40 * i, 90, 160));
		return paths;
	}

	private void open(String[] photos) throws Exception {
		// The editor is set up for effect 101 with three holes, so three photos fill it exactly.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class)
				.putExtra("galleryPhoto", photos).putExtra("effid", 101).putExtra("holes", 3)
				.putExtra("frames", 90).putExtra("title", new TitleInfo(null, "7", "Hi"));
		ActivityController<ImageActivity> c = Robolectric.buildActivity(ImageActivity.class, intent);
		activity = c.setup().get();
		fragment = (RecyclerFragment) activity.getSupportFragmentManager().findFragmentByTag("photos");
		// A RoboMenu is filled through onCreatePanelMenu so the tests can read whether the Go and
		// unlock items are enabled and visible.
		menu = new RoboMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// At most five photos load for an unpaid user, so six photos are expected to give five.
		int expected = Math.min(photos.length, 5);
		StandIns.waitFor(() -> fragment.getPhotoCount() >= expected);
		// Once the count is reached, main-looper work posted within the next 300 ms also runs, so
		// the cards are laid out before they are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(expected, fragment.getPhotoCount());
	}

	private boolean goEnabled() {
		return menu.findItem(R.id.menu_go).isEnabled();
	}

	@Test
	public void threePhotosShowThreeCardsAndGoStartsOptions() throws Exception {
		String[] p = photos(3);
		open(p);
		assertEquals(3, fragment.recyclerView.getChildCount());
		// Three photos for three holes enable Go; the deletion test shows that two leave it
		// disabled.
		assertTrue(goEnabled());

		fragment.onOptionsItemSelected(menu.findItem(R.id.menu_go));
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		// Go is started from the fragment, so its request code is masked to the low 16 bits.
		assertEquals(3, next.requestCode & 0xffff);
		assertEquals(Options.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(3, ((List) next.intent.getSerializableExtra("pso_array")).size());
		assertEquals(101, next.intent.getIntExtra("effid", 0));
		assertEquals(3, next.intent.getIntExtra("holes", 0));
	}

	@Test
	public void thePickersResultAddsItsPhoto() throws Exception {
		String[] p = photos(3);
		open(new String[] {p[0], p[1]});
		// Starting from two photos, the plus button opens a content picker; the picked file's URI
		// comes back as data and joins the list as the third photo.
		fragment.getView().findViewById(R.id.fab_plus).performClick();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.fromFile(new File(p[2]))));
		StandIns.waitFor(() -> fragment.getPhotoCount() >= 3);
		assertEquals(p[2], fragment.getPhoto(2).getPath());
	}

	@Test
	public void deleteLeavesTwoAndDisablesGo() throws Exception {
		open(photos(3));
		fragment.recyclerView.getChildAt(0).findViewById(R.id.image_adapter_delete_btn).performClick();
		assertEquals(2, fragment.getPhotoCount());
		assertFalse(goEnabled());
	}

	@Test
	public void unpaidUserCannotPassFivePhotos() throws Exception {
		open(photos(6));
		// Six photos were offered but only five loaded; at that cap the plus button is disabled
		// and the unlock item is shown.
		assertFalse(fragment.getView().findViewById(R.id.fab_plus).isEnabled());
		assertTrue(menu.findItem(R.id.unlock_icon).isVisible());

		fragment.onOptionsItemSelected(menu.findItem(R.id.unlock_icon));
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		// Unlike Go, this request code is compared without masking.
		assertEquals(4, next.requestCode);
		assertEquals(PreviewVideo.class.getName(), next.intent.getComponent().getClassName());
	}

	@Test
	public void dragReordersAndLeavingReturnsThePhotosInOrder() throws Exception {
		String[] p = photos(3);
		open(p);
		RecyclerView rv = fragment.recyclerView;
		// A callback on the same adapter replays a drag: card 0 is selected, moved onto position 2
		// and released, which turns p0 p1 p2 into p1 p2 p0.
		ItemMoveCallback drag = new ItemMoveCallback((ImageListAdapter) rv.getAdapter());
		RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
		drag.onSelectedChanged(first, ItemTouchHelper.ACTION_STATE_DRAG);
		drag.onMove(rv, first, rv.findViewHolderForAdapterPosition(2));
		drag.clearView(rv, first);

		// Leaving by the home button returns RESULT_OK with the paths in their new order and the
		// title given at start.
		activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		Intent result = shadowOf(activity).getResultIntent();
		assertArrayEquals(new String[] {p[1], p[2], p[0]}, result.getStringArrayExtra("saved_photos"));
		assertEquals("Hi", ((TitleInfo) result.getSerializableExtra("title")).text);
	}

	/**
	 * Native graphics mode makes bitmaps hold real pixels, so a card's colour can be read.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cardTapStartsAdjustAndItsResultUpdatesThePhoto() throws Exception {
		open(photos(3));
		ImageView card = fragment.recyclerView.getChildAt(1).findViewById(R.id.image_adapter_image);
		// Waiting until card 1 shows its own colour first means the later switch to red can only
		// come from the adjusted file.
		StandIns.waitFor(() -> centre(card) == Color.rgb(40, 90, 160));
		fragment.recyclerView.getChildAt(1).performClick();
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(2, next.requestCode);
		assertEquals(Adjust.class.getName(), next.intent.getComponent().getClassName());

		// Go rewrites the crop file in place with the adjusted pixels.
		String crop = next.intent.getStringExtra("crop_photo");
		// The result data copies the request's extras and adds zoom, brightness and x.
		assertTrue(new File(StandIns.png("adjusted.png", 80, 60, Color.RED)).renameTo(new File(crop)));
		Intent data = new Intent(next.intent).putExtra("zoom", 2f).putExtra("bright", 0.25f).putExtra("x", 7);
		shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, data);
		// Those three values are stored on the photo item, and its card reloads the crop file and
		// turns red.
		ImageItem item = fragment.getPhoto(1);
		assertEquals(2f, item.getZoom(), 0f);
		assertEquals(0.25f, item.getBrightness(), 0f);
		assertEquals(7, item.getX());
		StandIns.waitFor(() -> centre(fragment.recyclerView.getChildAt(1).findViewById(R.id.image_adapter_image)) == Color.RED);
	}

	private static int centre(ImageView view) {
		// Returns 0 until a bitmap is set; neither colour the tests wait for is 0, so the wait
		// simply goes on.
		Drawable d = view.getDrawable();
		if (!(d instanceof BitmapDrawable))
			return 0;
		Bitmap b = ((BitmapDrawable) d).getBitmap();
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}
}
