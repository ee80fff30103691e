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
	public static final int settings_layout = R.id.settings_layout;
	public static final int toggle_save_photo = R.id.toggle_save_photo;
	public static final int setting_save_photo = R.id.setting_save_photo;
	public static final int toggle_notifications = R.id.toggle_notifications;
	public static final int setting_notifications = R.id.setting_notifications;
	public static final int toggle_notifications_when_done = R.id.toggle_notifications_when_done;
	public static final int setting_notifications_when_done = R.id.setting_notifications_when_done;
	public static final int setting_fullversion = R.id.setting_fullversion;
	public static final int setting_clearcache = R.id.setting_clearcache;
	public static final int setting_sendfeedback = R.id.setting_sendfeedback;
	public static final int setting_likeus = R.id.setting_likeus;
	public static final int text_rate = R.id.text_rate;
	public static final int setting_rate = R.id.setting_rate;
	public static final int setting_policy = R.id.setting_policy;
	public static final int setting_helpvideo = R.id.setting_helpvideo;
	public static final int setting_changethumbnail = R.id.setting_changethumbnail;
	public static final int frame_default = R.id.frame_default;
	public static final int setting_hd = R.id.setting_hd;
	public static final int setting_imageformat = R.id.setting_imageformat;
	public static final int setting_offline_mode = R.id.setting_offline_mode;
	public static final int setting_send_app_usage = R.id.setting_send_app_usage;
	public static final int setting_checkbox_hd = R.id.setting_checkbox_hd;
	public static final int setting_checkbox_offline_mode = R.id.setting_checkbox_offline_mode;
	public static final int setting_checkbox_send_app_usage = R.id.setting_checkbox_send_app_usage;
	public static final int spinner_imageformat = R.id.spinner_imageformat;
	public static final int setting_localAPI = R.id.setting_localAPI;
	public static final int setting_spinner_api = R.id.setting_spinner_api;
	public static final int setting_spinner_lb = R.id.setting_spinner_lb;
	public static final int setting_spinner_assets = R.id.setting_spinner_assets;
	public static final int setting_spinner_search = R.id.setting_spinner_search;
	public static final int setting_spinner_render = R.id.setting_spinner_render;
	public static final int setting_spinner_cdn = R.id.setting_spinner_cdn;
	public static final int setting_spinner_notif = R.id.setting_spinner_notif;
	public static final int spinner_thumbSize = R.id.spinner_thumbSize;
	public static final int setting_checkbox_debug_server = R.id.setting_checkbox_debug_server;
	public static final int setting_debug_server = R.id.setting_debug_server;
	public static final int setting_checkbox_debug_effid = R.id.setting_checkbox_debug_effid;
	public static final int setting_debug_effid = R.id.setting_debug_effid;
	public static final int setting_checkbox_debug_notif = R.id.setting_checkbox_debug_notif;
	public static final int setting_debug_notif = R.id.setting_debug_notif;
	public static final int setting_checkbox_debug_dialog = R.id.setting_checkbox_debug_dialog;
	public static final int setting_debug_dialog = R.id.setting_debug_dialog;
	public static final int setting_checkbox_debug_offline = R.id.setting_checkbox_debug_offline;
	public static final int setting_debug_offline = R.id.setting_debug_offline;
	public static final int setting_checkbox_debug_log = R.id.setting_checkbox_debug_log;
	public static final int setting_debug_log = R.id.setting_debug_log;
	public static final int setting_checkbox_debug_mem = R.id.setting_checkbox_debug_mem;
	public static final int setting_debug_mem = R.id.setting_debug_mem;
	public static final int setting_checkbox_debug_video = R.id.setting_checkbox_debug_video;
	public static final int setting_debug_video = R.id.setting_debug_video;
	public static final int image = R.id.image;
	public static final int text = R.id.text;
}
