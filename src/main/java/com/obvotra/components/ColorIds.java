package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's colour resources under the names the component library uses.
 */
public final class ColorIds {
	public static final int ad_bg = R.color.ad_bg;
	public static final int ad_bg_top = R.color.ad_bg_top;
	public static final int ad_border = R.color.ad_border;
	public static final int ad_link = R.color.ad_link;
	public static final int ad_text = R.color.ad_text;
	public static final int ad_url = R.color.ad_url;
	public static final int grid_line = R.color.grid_line;
	public static final int playback_indicator = R.color.playback_indicator;
	public static final int selection_border = R.color.selection_border;
	public static final int waveform_selected = R.color.waveform_selected;
	public static final int waveform_unselected = R.color.waveform_unselected;
	public static final int waveform_unselected_bkgnd_overlay = R.color.waveform_unselected_bkgnd_overlay;
	public static final int white = R.color.white;
}
