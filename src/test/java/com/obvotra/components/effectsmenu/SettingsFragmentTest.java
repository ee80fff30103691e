/*
 * Tests SettingsFragment in two ways: inside Main, reached through the drawer, and alone in a
 * plain AppCompatActivity through open. open passes the full and HD arguments, commits the
 * fragment at once and idles the main looper so its views exist. Settings are read back from
 * default shared preferences, which every activity in the test's application shares, so a value
 * set in the fragment is seen by Main and Options. Each action row is checked by what it starts: a
 * toast, a dialog, an intent or a timed re-enable.
 */
package com.obvotra.components.effectsmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvotra.components.ViewIds;
import com.obvotra.components.dialogs.CustomDialog;
import com.obvotra.components.favorites.Utils;

import io.zentevan.pixslider.Main;
import io.zentevan.pixslider.Options;
import io.zentevan.pixslider.R;
import io.zentevan.pixslider.StandIns;
import io.zentevan.pixslider.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

	private AppCompatActivity act;
	private View root;

	/**
	 * Each call makes a new activity and fragment and replaces act and root; full decides whether
	 * the purchase-gated rows appear.
	 */
	private void open(boolean full) {
		act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		Bundle args = new Bundle();
		args.putBoolean("full", full);
		args.putBoolean("HD", true);
		SettingsFragment fragment = new SettingsFragment();
		fragment.setArguments(args);
		// commitNow attaches the fragment synchronously, so getView below is not null, and the
		// idle runs anything the fragment posted while starting.
		act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		root = fragment.getView();
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(act);
	}

	@Test
	public void opensFromTheDrawerAndTheGridTakesItsThumbnailSize() throws Exception {
		StandIns.start();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		Start.settle(20);
		GridView grid = (GridView) main.findViewById(R.id.gridview_fml);
		// Column count before the change, for comparison once the thumbnail size grows.
		int columns = grid.getNumColumns();
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		// Settings is the drawer's last row, whatever the count.
		int settings = drawer.getCount() - 1;
		drawer.performItemClick(drawer.getChildAt(settings), settings, settings);
		Start.settle(5);
		assertEquals("Settings", main.getTitle());
		((Spinner) main.findViewById(ViewIds.spinner_thumbSize)).setSelection(3);
		Start.settle(2);
		// Spinner position 3 stores a thumbnail size of 160.
		assertEquals(160, PreferenceManager.getDefaultSharedPreferences(main).getInt("thumbSize", 0));
		drawer.performItemClick(drawer.getChildAt(0), 0, 0);
		Start.settle(20);
		grid = (GridView) main.findViewById(R.id.gridview_fml);
		// Back on the first row the grid is rebuilt and must ask for columns 160 dp wide in
		// pixels, so fewer fit than before.
		assertEquals(Utils.dpToPx(main, 160), grid.getRequestedColumnWidth());
		assertTrue(grid.getNumColumns() < columns);
	}

	@Test
	public void alwaysHdIsOfferedWithAPurchaseAndPreselectsHdInOptions() {
		open(false);
		// Without full, the HD row is hidden.
		assertEquals(View.GONE, root.findViewById(ViewIds.setting_hd).getVisibility());
		open(true);
		// Ticking always-HD stores the choice; Options, started afterwards for a purchased effect,
		// reads it and opens on size position 1.
		root.findViewById(ViewIds.setting_checkbox_hd).performClick();
		StandIns.start();
		Intent intent = new Intent(act, Options.class).putExtra("effid", 101).putExtra("purchased", true)
				.putExtra("frames", 40).putExtra("default_title_preset", "");
		Options options = Robolectric.buildActivity(Options.class, intent).setup().get();
		assertEquals(1, ((Spinner) options.findViewById(R.id.spinner_size)).getSelectedItemPosition());
	}

	@Test
	public void clearCacheEmptiesTheCaches() throws Exception {
		open(false);
		// One file in each cache: the internal http cache and the external thumbnail cache.
		File http = new File(act.getCacheDir(), "http/list");
		File thumb = new File(act.getExternalCacheDir(), "thumbs/101.jpg");
		for (File f : new File[] {http, thumb}) {
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
		root.findViewById(ViewIds.setting_clearcache).performClick();
		assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
		// The files may still exist when the click returns, so this polls up to 50 times 20 ms,
		// one second, before asserting.
		for (int i = 0; i < 50 && (http.exists() || thumb.exists()); i++)
			Thread.sleep(20);
		assertFalse(http.exists());
		assertFalse(thumb.exists());
	}

	@Test
	public void privacyShowsTheCredits() {
		open(false);
		root.findViewById(ViewIds.setting_policy).performClick();
		CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The credits text sits two levels down inside the dialog's scroll content.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(ViewIds.scroll_content)).getChildAt(0);
		TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().contains("privacy policy"));
	}

	@Test
	public void rateOpensTheStorePageAndFeedbackAMail() {
		open(false);
		root.findViewById(ViewIds.setting_rate).performClick();
		Intent store = shadowOf(act).getNextStartedActivity();
		// Rate opens the store listing by its market URI.
		assertEquals("market://details?id=io.zentevan.pixslider", store.getDataString());
		root.findViewById(ViewIds.setting_sendfeedback).performClick();
		Intent chooser = shadowOf(act).getNextStartedActivity();
		// Feedback opens a chooser whose wrapped intent is ACTION_SEND.
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void notificationsOffKeepsTheRowsDisabledForThreeSeconds() {
		open(false);
		View toggle = root.findViewById(ViewIds.toggle_notifications);
		toggle.performClick();
		// The default of true in this read means false can only come from the toggle's write.
		assertFalse(prefs().getBoolean("notifications_enabled", true));
		assertFalse(toggle.isEnabled());
		// Advancing the looper's clock three seconds runs the delayed re-enable; until then the
		// toggle stays disabled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(toggle.isEnabled());
	}
}
