/*
 * A runnable that reposts itself on the view every 40 ms, about 25 frames a second, until stop
 * clears running and removes the pending post. start does nothing while running or with no frames.
 */
package com.obvotra.components.graphics;

import android.widget.ImageView;

/**
 * Shows the drawables one after the other on the view, in a loop, on the UI thread.
 */
public class FrameAnimation implements Runnable {

	private static final long FRAME_MILLIS = 40;

	private final ImageView view;
	private final int[] frames;
	/**
	 * Kept across stop and start, so a restart goes on from the frame it reached.
	 */
	private int next;
	private boolean running;

	FrameAnimation(ImageView view, int[] frames) {
		this.view = view;
		this.frames = frames;
	}

	public void start() {
		if (running || frames.length == 0)
			return;
		running = true;
		view.post(this);
	}

	public void stop() {
		running = false;
		view.removeCallbacks(this);
	}

	@Override
	public void run() {
		if (!running)
			return;
		view.setImageResource(frames[next]);
		next = (next + 1) % frames.length;
		view.postDelayed(this, FRAME_MILLIS);
	}
}
