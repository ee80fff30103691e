/*
 * Tests the Adjust screen, where a chosen photo is placed in an effect hole whose image comes from
 * the server StandIns.start returns. open starts it with the intent extras and makes it visible.
 * The tests move and turn the photo with seek bars and synthetic touches and read the result from
 * drawableView. They also press Go to get the written crop and values back, and make the hole load
 * fail to check the retry shown in place of Go.
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.view.MenuItemCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.obvotra.components.image.BitmapOps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdjustTest {

	/**
	 * The hole image's path on the server; the retry test marks it missing.
	 */
	private static final String HOLE = "/cdn/videos_pixslider/still/101/1.png";

	/** Started with the extras RecyclerFragment puts for the card at position 2. */
	private Adjust open(StubServer server) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getCacheDir();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Adjust.class)
				.putExtra("chosenPhoto", StandIns.png("photo.png", 300, 200, Color.RED))
				.putExtra("chosenHole", server.baseUrl() + HOLE)
				.putExtra("crop_photo", new File(dir, "crop_1.png").getPath())
				.putExtra("zoom", 1.0f).putExtra("rot", 0).putExtra("bright", 0.0f)
				.putExtra("contr", 1.0f).putExtra("x", 0).putExtra("y", 0).putExtra("position", 2);
		// visible() attaches and lays out the views, so they can draw and take the touches
		// dispatched below.
		return Robolectric.buildActivity(Adjust.class, intent).setup().visible().get();
	}

	private static int centre(Bitmap b) {
		return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
	}

	@Test
	public void seekBarChangesThePhoto() throws Exception {
		Adjust adjust = open(StandIns.start());
		adjust.findViewById(R.id.buttonZ).performClick();
		SeekBar zoom = (SeekBar) adjust.findViewById(R.id.seekBarZ);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		// The zoom bar at 100 gives a zoom of 2.0, and reset returns it to 1.0.
		zoom.setProgress(100);
		assertEquals(2.0f, adjust.drawableView.imageZoom, 0.001f);
		adjust.findViewById(R.id.buttonReset).performClick();
		assertEquals(1.0f, adjust.drawableView.imageZoom, 0.001f);
	}

	private static MotionEvent touch(int action, float... xy) {
		// Coordinates come as x, y pairs, one pair per pointer, and each pointer gets its index as
		// its id.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times are zero, there is no meta or button state, precision is 1 on both axes, and
		// device, edge flags, source and flags are all zero.
		return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void dragMovesAndTwoFingersTurnThePhotoUnlessABarIsOpen() throws Exception {
		Adjust adjust = open(StandIns.start());
		View top = adjust.findViewById(R.id.top);
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// Dragging one finger from 100,100 to 130,90 moves the photo by the same 30 and -10.
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 90));
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 90));
		assertEquals(30, adjust.drawableView.imageX);
		assertEquals(-10, adjust.drawableView.imageY);

		top.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The second finger's index, 1, goes into the action's pointer-index bits, as Android
		// encodes ACTION_POINTER_DOWN.
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
		// The line between the fingers turns from (100, 0) to (100, 100), that is from 0 to 45
		// degrees, so rotation becomes 45 and the rotation bar follows to 225.
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 200));
		assertEquals(45, adjust.drawableView.imageRotation);
		assertEquals(225, ((SeekBar) adjust.findViewById(R.id.seekBarR)).getProgress());

		adjust.findViewById(R.id.buttonB).performClick();
		// With the brightness bar open, the same kind of gesture no longer turns the photo.
		top.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 300));
		assertEquals(45, adjust.drawableView.imageRotation);
	}

	@Test
	public void goWritesTheCropAndReturnsTheValues() throws Exception {
		Adjust adjust = open(StandIns.start());
		// Go is pressed only once the hole has loaded and the red photo is drawn at the centre of
		// the view.
		StandIns.waitFor(() -> !adjust.progressShown && centre(BitmapOps.getDrawingCache(adjust.drawableView)) == Color.RED);
		// No action view on Go means it is the plain Go item, not the retry.
		assertNull(MenuItemCompat.getActionView(adjust.goItem));
		// The rotation bar set to 270 below comes back as rot 90, the same offset as 225 for 45 in
		// the drag test; the contrast bar at 150 comes back as 1.5.
		adjust.findViewById(R.id.buttonR).performClick();
		((SeekBar) adjust.findViewById(R.id.seekBarR)).setProgress(270);
		adjust.findViewById(R.id.buttonC).performClick();
		((SeekBar) adjust.findViewById(R.id.seekBarC)).setProgress(150);
		// The tap on Go writes the crop and finishes with a result, so the wait is on isFinishing.
		shadowOf(adjust).clickMenuItem(R.id.menu_go);
		StandIns.waitFor(adjust::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(adjust).getResultCode());
		Intent result = shadowOf(adjust).getResultIntent();
		assertEquals(90, result.getIntExtra("rot", 0));
		assertEquals(1.5f, result.getFloatExtra("contr", 0), 0.001f);
		assertEquals(0.0f, result.getFloatExtra("bright", 1), 0.001f);
		// The position from the extras comes back unchanged, so the caller can tell which card the
		// result belongs to.
		assertEquals(2, result.getIntExtra("position", -1));
		Bitmap crop = BitmapFactory.decodeFile(result.getStringExtra("crop_photo"));
		// The crop is written 512 square from a 300 × 200 photo, still red in the middle.
		assertEquals(512, crop.getWidth());
		assertEquals(512, crop.getHeight());
		assertEquals(Color.RED, centre(crop));
	}

	@Test
	public void holeThatFailsToLoadCanBeRetried() throws Exception {
		StubServer server = StandIns.start();
		// The server is shared, so the finally below clears the flag even if an assert fails.
		server.setMissing(HOLE, true);
		try {
			Adjust adjust = open(server);
			StandIns.waitFor(() -> !adjust.loadPending);
			// After the failed load, Go carries a retry view and the progress stays up.
			View retry = MenuItemCompat.getActionView(adjust.goItem);
			assertNotNull(retry);
			assertTrue(adjust.progressShown);
			server.setMissing(HOLE, false);
			// With the hole served again, the retry reloads it and Go returns to normal.
			retry.performClick();
			StandIns.waitFor(() -> !adjust.progressShown);
			assertNull(MenuItemCompat.getActionView(adjust.goItem));
			assertFalse(adjust.loadPending);
		} finally {
			server.setMissing(HOLE, false);
		}
	}
}
