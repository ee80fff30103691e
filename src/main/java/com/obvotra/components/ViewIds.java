package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's view ids under the names the component library uses.
 */
public final class ViewIds {
	public static final int ad = R.id.ad;
	public static final int render_container = R.id.render_container;
	public static final int test_video_view = R.id.test_video_view;
	public static final int video_curtain = R.id.video_curtain;
	public static final int video_curtain2 = R.id.video_curtain2;
	public static final int wait_frame = R.id.wait_frame;
	public static final int wait_text = R.id.wait_text;
	public static final int root = R.id.root;
	public static final int related_noXmlDescription = R.id.related_noXmlDescription;
	public static final int gridview_container = R.id.gridview_container;
	public static final int progress = R.id.progress;
	public static final int related_gridview = R.id.related_gridview;
}
