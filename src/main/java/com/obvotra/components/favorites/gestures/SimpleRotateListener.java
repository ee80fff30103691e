/*
 * Default listener whose onRotate ignores every turn and returns false.
 */
package com.obvotra.components.favorites.gestures;

/**
 * Receives the turns a RotateDetector sees; does nothing unless overridden.
 */
public class SimpleRotateListener {

	public boolean onRotate(RotateDetector detector) {
		return false;
	}
}
