/*
 * Adds nothing to LinearLayout; its only constructor takes XML attributes, so rows come from
 * layout inflation.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * One option's row in an option list: thumbnail, label and lock.
 */
public class OptionView extends LinearLayout {

	public OptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
