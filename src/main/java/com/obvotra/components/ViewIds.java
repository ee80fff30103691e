package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's view ids under the names the component library uses.
 */
public final class ViewIds {
	public static final int icon = R.id.icon;
	public static final int scroll_content = R.id.scroll_content;
	public static final int title_dialog = R.id.title_dialog;
	public static final int titledialog_frame = R.id.titledialog_frame;
}
