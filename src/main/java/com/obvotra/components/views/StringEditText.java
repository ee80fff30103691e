/*
 * getStringText copies the current editable text into a String, so later typing does not change
 * what was returned.
 */
package com.obvotra.components.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText that gives its text as a String.
 */
public class StringEditText extends AppCompatEditText {

	public StringEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public String getStringText() {
		return getText().toString();
	}
}
