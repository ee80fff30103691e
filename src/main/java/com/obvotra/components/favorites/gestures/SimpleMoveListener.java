/*
 * Default listener whose onMove ignores every move and returns false.
 */
package com.obvotra.components.favorites.gestures;

/**
 * Receives the moves a MoveDetector sees; does nothing unless overridden.
 */
public class SimpleMoveListener {

	public boolean onMove(MoveDetector detector) {
		return false;
	}
}
