package com.obvotra.components.audioEdit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WaveformViewTest {

	static class Heights extends WaveformView implements WaveformListener {
		final int[] height = new int[200];
		String events = "";

		Heights() {
			super(RuntimeEnvironment.getApplication(), null);
			setListener(this);
		}

		@Override
		protected void drawFrameLine(Canvas canvas, int x, int top, int bottom, Paint paint) {
			height[x] = bottom - top;
		}

		public void onTouchStart(float x) { events += "start " + x + ";"; }
		public void onTouchMove(float x) { events += "move;"; }
		public void onTouchEnd() { events += "end;"; }
		public void onFling(float x) { events += "fling;"; }
		public void onZoomIn() { events += "in;"; }
		public void onZoomOut() { events += "out;"; }
		public void onDrawn() { events += "drawn;"; }
	}

	/** 100 frames of 1024 samples: the first half quiet, the second loud. */
	private static SoundFile quietThenLoud() {
		short[] samples = new short[100 * 1024];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) ((i % 2 == 0 ? 1 : -1) * (i < samples.length / 2 ? 100 : 10000));
		return new SoundFile(samples, 44100, 1024);
	}

	private static void drawAt(View view, int width, int height) {
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		view.draw(new Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void drawsTheGainsOfASoundAndReportsATouch() {
		Heights view = new Heights();
		view.setSoundFile(quietThenLoud());
		drawAt(view, 200, 100);
		assertEquals(1, view.height[10]);
		assertEquals(99, view.height[90]);
		assertEquals(100, view.height[150]);

		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 42f, 10f, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 42f, 10f, 0));
		assertEquals("drawn;start 42.0;end;", view.events);
	}

	@Test
	public void aNewSizeRedrawsAnEmptySoundDrawsAndAZoomPastTheLevelsReturns() throws Exception {
		final Heights view = new Heights();
		view.setSoundFile(quietThenLoud());
		drawAt(view, 200, 100);
		assertEquals(1, view.height[40]);
		// A quarter as wide: two frames a pixel, so pixel 40 shows frames 80 and 81, loud ones.
		drawAt(view, 50, 100);
		assertEquals(99, view.height[40]);

		// There is one zoom level: asking for another leaves it at 0 and returns.
		Thread zoom = new Thread(() -> view.setZoomLevel(1));
		zoom.setDaemon(true);
		zoom.start();
		zoom.join(5000);
		assertFalse(zoom.isAlive());
		assertEquals(0, view.getZoomLevel());

		Heights empty = new Heights();
		empty.setSoundFile(new SoundFile(new short[0], 44100, 1024));
		drawAt(empty, 200, 100);
		assertEquals("drawn;", empty.events);
	}
}
