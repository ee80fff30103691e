/*
 * Single shared registry holding one FrameAnimation per ImageView. A weak map lets a view be
 * collected along with its entry. attach is synchronized, so two callers can't replace the same
 * view's animation at once.
 */
package com.obvotra.components.graphics;

import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Frame-by-frame animations on image views, one per view: attaching a new one stops the old.
 */
public final class FrameAnimator {

	private static final FrameAnimator instance = new FrameAnimator();

	private final Map<ImageView, FrameAnimation> attached = new WeakHashMap<ImageView, FrameAnimation>();

	private FrameAnimator() {
	}

	public static FrameAnimator getInstance() {
		return instance;
	}

	public synchronized FrameAnimation attach(ImageView view, int[] drawableIds) {
		FrameAnimation old = attached.get(view);
		if (old != null)
			old.stop();
		// Returned unstarted; the caller calls start.
		FrameAnimation animation = new FrameAnimation(view, drawableIds);
		attached.put(view, animation);
		return animation;
	}
}
