/*
 * Turns two-finger moves into turns of the line from finger 0 to finger 1. The first move stores
 * the angle, and each later one passes the wrapped difference to the listener, which reads
 * getRotationDelta. Any other event, or fewer than two fingers, ends the turn.
 */
package com.obvotra.components.favorites.gestures;

import android.view.MotionEvent;

/**
 * Follows the angle of the line through the first two fingers and reports how far it turned,
 * in degrees (previous angle minus the current one).
 */
public class RotateDetector {

	private final SimpleRotateListener listener;
	private float lastAngle, delta;
	private boolean rotating;

	public RotateDetector(SimpleRotateListener listener) {
		this.listener = listener;
	}

	public float getRotationDelta() {
		return delta;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getPointerCount() < 2 || event.getActionMasked() != MotionEvent.ACTION_MOVE) {
			rotating = false;
			return true;
		}
		float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0),
				event.getX(1) - event.getX(0)));
		if (rotating) {
			delta = lastAngle - angle;
			// Keeps the step within 180 either way, e.g. 170 then −170 gives 340, taken as −20.
			if (delta > 180) delta -= 360;
			else if (delta < -180) delta += 360;
			listener.onRotate(this);
			// The listener keeps whole degrees, so the rest carries to the next move.
			lastAngle -= (int) delta;
		} else {
			lastAngle = angle;
			rotating = true;
		}
		return true;
	}
}
