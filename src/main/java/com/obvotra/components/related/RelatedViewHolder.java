/*
 * Plain holder of the image, text and layout views of one related-list row, kept so each row's
 * views are looked up once; it has no behavior.
 */
package com.obvotra.components.related;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RelatedViewHolder {
	public ImageView thumbnailBorder;
	public TextView titleText;
	public TextView subtitleText;
	public ImageView thumbnail;
	public LinearLayout contentLayout;
	public ImageView badgeLeft;
	public ImageView badgeRight;
	public ImageView overlayImage;
	public ImageView favoriteIcon;
	public ImageView actionIcon;
	public ImageView previewImage;
	public ImageView playIcon;
	public ImageView shareIcon;
}
