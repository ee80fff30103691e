/*
 * Turns touch events into moves of the fingers' mean point. A move with the same finger count as
 * the last event is measured from the stored point and passed to the listener, which reads
 * getFocusDelta. Any other event only stores a new point, so adding or lifting a finger never
 * reports a jump.
 */
package com.obvotra.components.favorites.gestures;

import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus point (the mean of the fingers down) and reports how far it moved.
 */
public class MoveDetector {

	private final SimpleMoveListener listener;
	private final PointF focusDelta = new PointF();
	private float lastX, lastY;
	private int lastCount;

	public MoveDetector(SimpleMoveListener listener) {
		this.listener = listener;
	}

	public PointF getFocusDelta() {
		return focusDelta;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		int count = event.getPointerCount();
		float x = 0, y = 0;
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		if (action == MotionEvent.ACTION_MOVE && count == lastCount) {
			focusDelta.set(x - lastX, y - lastY);
			listener.onMove(this);
			// Only whole pixels are taken (the listener rounds), so the rest carries to the next move.
			lastX += Math.round(focusDelta.x);
			lastY += Math.round(focusDelta.y);
		} else {
			lastX = x;
			lastY = y;
			// Zero after up or cancel, so the next gesture's first move only sets a start.
			lastCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
		}
		return true;
	}
}
