package com.obvotra.components.audioEdit;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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

	@Test
	public void drawsTheGainsOfASoundAndReportsATouch() {
		short[] samples = new short[100 * 1024];
		for (int i = 0; i < samples.length; i++)
			samples[i] = (short) ((i % 2 == 0 ? 1 : -1) * (i < samples.length / 2 ? 100 : 10000));
		Heights view = new Heights();
		view.setSoundFile(new SoundFile(samples, 44100, 1024));
		view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 200, 100);
		view.draw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
		assertEquals(1, view.height[10]);
		assertEquals(99, view.height[90]);
		assertEquals(100, view.height[150]);

		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 42f, 10f, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 42f, 10f, 0));
		assertEquals("drawn;start 42.0;end;", view.events);
	}
}
