package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's dimension resources under the names the component library uses.
 */
public final class DimenRes {
	public static final int relatedEffects_gridviewPadding = R.dimen.relatedEffects_gridviewPadding;
	public static final int relatedEffects_height = R.dimen.relatedEffects_height;
	public static final int relatedEffects_width = R.dimen.relatedEffects_width;
}
