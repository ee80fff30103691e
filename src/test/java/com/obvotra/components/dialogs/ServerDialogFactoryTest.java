/*
 * Checks the server choice dialog: its OK button stores the chosen render server in AppConfig's
 * static fields, marks the choice as made, runs the given action and closes the dialog.
 */
package com.obvotra.components.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import com.obvotra.components.favorites.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerDialogFactoryTest {

	/**
	 * AppConfig's fields are static and survive between tests in one run, so they are cleared both
	 * before and after each test.
	 */
	@Before
	@After
	public void reset() {
		AppConfig.serverChosen = false;
		AppConfig.renderServer = null;
	}

	@Test
	public void okKeepsTheCheckedServerAndRunsTheAction() {
		AppCompatActivity act = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
		final boolean[] ran = new boolean[1];
		CustomDialog dialog = ServerDialogFactory.createServerDialog(act, new Runnable() {
			public void run() { ran[0] = true; }
		});
		dialog.show();
		dialog.firstButton.performClick();
		assertTrue(ran[0]);
		assertTrue(AppConfig.serverChosen);
		// With nothing clicked but OK, the server kept is the preselected one, "default".
		assertEquals("default", AppConfig.renderServer);
		assertFalse(dialog.isShowing());
	}
}
