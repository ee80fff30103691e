package com.obvotra.components;

import io.zentevan.pixslider.R;

/**
 * The app's string resources under the names the component library uses.
 */
public final class StringIds {
	public static final int already_saved = R.string.already_saved;
	public static final int amazon_not_found = R.string.amazon_not_found;
	public static final int app_name = R.string.app_name;
	public static final int app_not_installed = R.string.app_not_installed;
	public static final int backup_favorites = R.string.backup_favorites;
	public static final int cache_cleared = R.string.cache_cleared;
	public static final int cancel = R.string.cancel;
	public static final int choose_server = R.string.choose_server;
	public static final int clear_favorites = R.string.clear_favorites;
	public static final int done = R.string.done;
	public static final int error_short = R.string.error_short;
	public static final int error_video = R.string.error_video;
	public static final int extra_large = R.string.extra_large;
	public static final int favorites_backup_dialog = R.string.favorites_backup_dialog;
	public static final int favorites_cleared = R.string.favorites_cleared;
	public static final int favorites_restored = R.string.favorites_restored;
	public static final int favorites_restored_dialog = R.string.favorites_restored_dialog;
	public static final int favorites_stored = R.string.favorites_stored;
	public static final int feedback = R.string.feedback;
	public static final int giant = R.string.giant;
	public static final int large = R.string.large;
	public static final int medium = R.string.medium;
	public static final int need_to_install = R.string.need_to_install;
	public static final int need_to_install2 = R.string.need_to_install2;
	public static final int nice_work = R.string.nice_work;
	public static final int no_thanks = R.string.no_thanks;
	public static final int normal = R.string.normal;
	public static final int not_config = R.string.not_config;
	public static final int ok = R.string.ok;
	public static final int ok2 = R.string.ok2;
	public static final int ok_normal = R.string.ok_normal;
	public static final int package_name = R.string.package_name;
	public static final int permission_write_rejected = R.string.permission_write_rejected;
	public static final int play_not_found = R.string.play_not_found;
	public static final int processing = R.string.processing;
	public static final int rate1 = R.string.rate1;
	public static final int rate2 = R.string.rate2;
	public static final int rate_verb = R.string.rate_verb;
	public static final int remind_later = R.string.remind_later;
	public static final int required_permission_write_storage = R.string.required_permission_write_storage;
	public static final int restore_favorites = R.string.restore_favorites;
	public static final int save_warning = R.string.save_warning;
	public static final int saving = R.string.saving;
	public static final int select_font_preset = R.string.select_font_preset;
	public static final int select_server_first = R.string.select_server_first;
	public static final int send_feedback = R.string.send_feedback;
	public static final int send_issues_and_suggestions = R.string.send_issues_and_suggestions;
	public static final int send_stars_to_google_play = R.string.send_stars_to_google_play;
	public static final int settings = R.string.settings;
	public static final int share = R.string.share;
	public static final int sharing = R.string.sharing;
	public static final int small = R.string.small;
	public static final int sure_confirm = R.string.sure_confirm;
	public static final int uploading_state = R.string.uploading_state;
	public static final int video_saved = R.string.video_saved;
	public static final int drawer_close = R.string.drawer_close;
	public static final int drawer_open = R.string.drawer_open;
	public static final int no_connection = R.string.no_connection;
	public static final int no_items = R.string.no_items;
	public static final int change_thumbnail = R.string.change_thumbnail;
	public static final int credits_ag = R.string.credits_ag;
	public static final int credits_credits = R.string.credits_credits;
	public static final int credits_pp = R.string.credits_pp;
	public static final int credits_td = R.string.credits_td;
	public static final int help_video_url = R.string.help_video_url;
	public static final int like_us_url = R.string.like_us_url;
	public static final int privacy_policy = R.string.privacy_policy;
	public static final int share_to_featured = R.string.share_to_featured;
	public static final int featured_sent = R.string.featured_sent;
}
