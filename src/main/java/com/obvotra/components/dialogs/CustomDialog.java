/*
 * Builds a no-title dialog from LayoutIds.dialog with an optional title, an optional icon, the
 * caller's content view and three buttons under it, all inside one ScrollView. The buttons start
 * hidden. Each setXButtonAction attaches a RunnableClickListener and makes that button visible, so
 * a button with no action stays hidden. Button clicks only run the action, so each action must
 * dismiss the dialog itself. The button fields are protected, which lets AppRater and
 * RatingChangeListener hide buttons or relabel them.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvotra.components.ColorIds;
import com.obvotra.components.DrawableIds;
import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.image.BitmapOps;

public class CustomDialog extends Dialog {

	protected Button firstButton, secondButton, thirdButton;

	public CustomDialog(Activity context, String title, View content,
                        String first_button, String second_button, String third_button,
                        int buttons_orientation, String thumb_url, int thumb_resource) {
		super(context);

		setOwnerActivity(context);
		// Must run before setContentView, which Android requires for window features.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(LayoutIds.dialog);

		Utils.logDebug("AppCustomDialog","title: "+title);

		// A null or empty title hides the whole title frame, not just the text.
		if ((title != null)&&(!title.equals(""))) {
			TextView textTitle = (TextView) findViewById(ViewIds.title_dialog);
			textTitle.setText(title);
		}
		else {
			findViewById(ViewIds.titledialog_frame).setVisibility(View.GONE);
		}

		ScrollView contentSV = findViewById(ViewIds.scroll_content);
		// A ScrollView holds one direct child, so the child from the layout is removed before mL
		// is added at the end.
		contentSV.removeAllViews();

        Utils.logDebug("AppCustomDialog","thumb_url: "+thumb_url);

		// The thumbnail is either a resource id or an image url
		if ((thumb_url != null)&&(!thumb_url.equals(""))) {
			ImageView iconView = findViewById(ViewIds.icon);
			try {
				int resourceId = Integer.parseInt(thumb_url);
				BitmapOps.loadResource(getContext(), resourceId, iconView);
				iconView.setVisibility(View.VISIBLE);
			}
			catch (NumberFormatException ex) {
				BitmapOps.loadUrl(getContext(), thumb_url, iconView, DrawableIds.no_thumb);
				iconView.setVisibility(View.VISIBLE);
			}
		}

		// Column holding the caller's content and then the button row.
		LinearLayout mL = new LinearLayout(context);
		LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLp.gravity = Gravity.CENTER;
		mL.setLayoutParams(mLp);
		mL.setOrientation(LinearLayout.VERTICAL);
		mL.setGravity(Gravity.CENTER);
		mL.addView(content);

		LinearLayout buttonsLayout = new LinearLayout(context);
		LinearLayout.LayoutParams buttonsLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buttonsLayoutParams.gravity = Gravity.BOTTOM;
		buttonsLayout.setGravity(Gravity.CENTER);
		// The value goes straight to setOrientation, so it must be LinearLayout.HORIZONTAL or
		// VERTICAL.
		buttonsLayout.setOrientation(buttons_orientation);
		buttonsLayout.setLayoutParams(buttonsLayoutParams);

		// Vertical buttons span the full width at 40dp high; horizontal ones are 140dp wide, so
		// three fit side by side.
		LinearLayout.LayoutParams paramsfirstButton = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(context, 40));
		if (buttons_orientation == LinearLayout.HORIZONTAL) {
			paramsfirstButton = new LinearLayout.LayoutParams(Utils.dpToPx(context, 140), Utils.dpToPx(context, 40));
		}
		paramsfirstButton.setMargins(Utils.dpToPx(context, 3), Utils.dpToPx(context, 3), Utils.dpToPx(context, 3), Utils.dpToPx(context, 3));

		firstButton = new Button(context);
		firstButton.setPadding(Utils.dpToPx(context, 10), 0, Utils.dpToPx(context, 10), 0);
		firstButton.setGravity(Gravity.CENTER);
		firstButton.setTextColor(context.getResources().getColor(ColorIds.white));
		firstButton.setBackgroundResource(DrawableIds.button_draw);
		firstButton.setLayoutParams(paramsfirstButton);

		secondButton = new Button(context);
		secondButton.setPadding(Utils.dpToPx(context, 10), 0, Utils.dpToPx(context, 10), 0);
		secondButton.setGravity(Gravity.CENTER);
		secondButton.setTextColor(context.getResources().getColor(ColorIds.white));
		secondButton.setBackgroundResource(DrawableIds.button_draw);
		// All three buttons share one LayoutParams object, so changing it changes all of them.
		secondButton.setLayoutParams(paramsfirstButton);

		thirdButton = new Button(context);
		thirdButton.setPadding(Utils.dpToPx(context, 10), 0, Utils.dpToPx(context, 10), 0);
		thirdButton.setGravity(Gravity.CENTER);
		thirdButton.setTextColor(context.getResources().getColor(ColorIds.white));
		thirdButton.setBackgroundResource(DrawableIds.button_draw);
		thirdButton.setLayoutParams(paramsfirstButton);

		firstButton.setText(first_button);
		// Hidden until an action is set; an empty label with no action never shows.
		firstButton.setVisibility(View.GONE);
		secondButton.setText(second_button);
		secondButton.setVisibility(View.GONE);
		thirdButton.setText(third_button);
		thirdButton.setVisibility(View.GONE);

		// The buttons are added in this order, top to bottom or left to right.
		buttonsLayout.addView(firstButton);
		buttonsLayout.addView(secondButton);
		buttonsLayout.addView(thirdButton);

		mL.addView(buttonsLayout);

		// The content view must not already have a parent, or addView throws an
		// IllegalStateException.
		contentSV.addView(mL);
	}

	/**
	 * Set button action for clicking and show it
	 */
	public void setFirstButtonAction(final Runnable action) {
		// Calling this again replaces the listener; the dialog is not dismissed unless the action
		// does it.
		firstButton.setOnClickListener(new RunnableClickListener(this, action));
		firstButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Set button action for clicking and show it
	 */
	public void setSecondButtonAction(final Runnable action) {
		secondButton.setOnClickListener(new RunnableClickListener(this, action));
		secondButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Set button action for clicking and show it
	 */
	public void setThirdButtonAction(final Runnable action) {
		thirdButton.setOnClickListener(new RunnableClickListener(this, action));
		thirdButton.setVisibility(View.VISIBLE);
	}
}
