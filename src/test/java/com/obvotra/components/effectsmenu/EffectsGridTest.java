/*
 * Drives the path from Launcher to Main and through the drawer, then checks which effects the grid
 * fragment lists. The @Before method runs Launcher, takes the intent it started and builds Main
 * from it, so Main gets the same extras as on a real start. choose clicks a drawer row and lets
 * the fragments settle, and grid fetches the LazyMenuAbs that content_frame then holds.
 */
package com.obvotra.components.effectsmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.adapters.DrawerItem;

import io.zentevan.pixslider.Launcher;
import io.zentevan.pixslider.Main;
import io.zentevan.pixslider.R;
import io.zentevan.pixslider.StandIns;
import io.zentevan.pixslider.Start;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EffectsGridTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private Main main;

	@Before
	public void start() throws Exception {
		StandIns.start();
		Robolectric.buildActivity(Launcher.class).setup();
		Start.settle(1);
		// Launcher hands over by starting an activity, and the test reads that intent from the
		// application's shadow rather than building Main without it.
		Intent next = shadowOf(app).getNextStartedActivity();
		main = Robolectric.buildActivity(Main.class, next).setup().get();
		Start.settle(20);
	}

	private LazyMenuAbs grid() {
		// The fragment is looked up on every call because a drawer choice replaces what
		// content_frame holds.
		return (LazyMenuAbs) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void choose(int position) throws Exception {
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		// Passes the row's child view as a real tap would, which needs the drawer to have laid out
		// that row.
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		Start.settle(20);
	}

	@Test
	public void theStartReachesMainWithItsDrawerAndTheFreeEffects() {
		ListView drawer = (ListView) main.findViewById(R.id.drawer_list);
		assertEquals(4, drawer.getCount());
		assertEquals("Favorites", ((DrawerItem) drawer.getItemAtPosition(2)).getTitle());
		LazyAdapter adapter = grid().adapter;
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			// Every item on the first drawer entry is unlocked, and its thumbnail is one of
			// effects 101 to 104 on the CDN thumbs path.
			assertFalse(adapter.getObject(i).locked);
			assertTrue(adapter.getObject(i).thumbnailUrl.matches(".*/cdn/thumbs/pixslider/10[1-4]\\.jpg"));
		}
	}

	@Test
	public void premiumEffectsAreLockedForAnUnpaidUser() throws Exception {
		choose(1);
		LazyAdapter adapter = grid().adapter;
		assertEquals(4, adapter.getCount());
		LazyAdapterObject effect = adapter.getObject(0);
		// On entry 1 an unpaid user sees premium effects, ids from 105, locked and with the locked
		// variant of the thumbnail.
		assertTrue(effect.effectId >= 105 && effect.locked);
		assertTrue(effect.thumbnailUrl.endsWith(effect.effectId + "_locked.jpg"));
	}

	@Test
	public void favoritesAreReadFromTheLocalStore() throws Exception {
		// Written after Main has started but before Favorites is chosen, so the fragment must read
		// the store when it opens rather than at app start.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("favoritesJSON",
				"{\"data\":[{\"effid\":\"999\",\"title\":\"Mine\",\"tag\":\"free\"}]}").commit();
		choose(2);
		LazyAdapter adapter = grid().adapter;
		assertEquals(1, adapter.getCount());
		assertEquals("Mine", adapter.getObject(0).name);
	}
}
