package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's layouts under the names the component library uses.
 */
public final class LayoutIds {
	public static final int done_video = R.layout.done_video;
	public static final int related_dialog = R.layout.related_dialog;
}
