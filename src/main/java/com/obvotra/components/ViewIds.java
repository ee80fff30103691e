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
	public static final int ad_layout = R.id.ad_layout;
	public static final int card_list = R.id.card_list;
	public static final int content_frame = R.id.content_frame;
	public static final int drawer_layout = R.id.drawer_layout;
	public static final int drawer_list = R.id.drawer_list;
	public static final int empty_text = R.id.empty_text;
	public static final int grid_thumb = R.id.grid_thumb;
	public static final int grid_title = R.id.grid_title;
	public static final int gridview_fml = R.id.gridview_fml;
	public static final int lazy_content = R.id.lazy_content;
	public static final int ok_video_status = R.id.ok_video_status;
	public static final int progress_video_status = R.id.progress_video_status;
	public static final int refresh_button = R.id.refresh_button;
	public static final int status_layout = R.id.status_layout;
	public static final int swipe_refresh = R.id.swipe_refresh;
	public static final int text1 = R.id.text1;
	public static final int cancel_button = R.id.cancel_button;
	public static final int text = R.id.text;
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
	public static final int option_list = R.id.option_list;
	public static final int option_thumbnail = R.id.option_thumbnail;
	public static final int option_loading = R.id.option_loading;
	public static final int option_label = R.id.option_label;
	public static final int option_lock = R.id.option_lock;
}
