/*
 * Checks that the news message served after StandIns.start shows once when Main starts and is then
 * recorded as read in default preferences, so a second Main start adds no dialog.
 */
package com.obvotra.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.concurrent.Executor;

import io.zentevan.pixslider.Main;
import io.zentevan.pixslider.StandIns;

@RunWith(RobolectricTestRunner.class)
public class NewsManagerTest {

	@Test
	public void aNewMessageForThisAppShowsOnceAtTheMainScreensStart() {
		StandIns.start();
		// AsyncTasks run inline on the calling thread, so the news fetch finishes during setup and
		// the idle instead of on a background pool.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable r) { r.run(); }
		});
		Main act = Robolectric.buildActivity(Main.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals("New effects", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// The message's number is stored as lastReadedNew, 2 here, and that stored number keeps it
		// from showing again.
		assertEquals(2, PreferenceManager.getDefaultSharedPreferences(act).getInt("lastReadedNew", 0));

		// A second Main in the same application leaves the dialog count at 1 because the stored
		// number already matches.
		Robolectric.buildActivity(Main.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}
}
