/*
 * Runs Main and PreviewVideo with purchases answered in two ways: StandInBillingService reports
 * owned items, and purchase results are fed straight into PreviewVideo. openFirstPremiumEffect
 * reaches the preview the way a user would, through drawer row 1 and its first cell. It keeps the
 * intent that started the preview in previewIntent, so the preview's result can later be returned
 * to Main under it. main holds the controller, so the tests reach the activity through get().
 */
package io.zentevan.pixslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.VideoView;

import com.android.vending.billing.StandInBillingService;
import com.obvotra.components.adapter.LazyAdapterObject;
import com.obvotra.components.adapters.DrawerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The preview/unlock screen and the daily purchase check, as an unpaid user meets them. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<Main> main;
	private Intent previewIntent;

	@Before
	public void start() {
		StandIns.start();
	}

	private void startMain() throws Exception {
		main = Robolectric.buildActivity(Main.class).setup();
		Start.settle(20);
	}

	private void choose(int position) throws Exception {
		ListView drawer = (ListView) main.get().findViewById(R.id.drawer_list);
		drawer.performItemClick(drawer.getChildAt(position), position, position);
		Start.settle(20);
	}

	private PreviewVideo openFirstPremiumEffect() throws Exception {
		startMain();
		choose(1);
		GridView grid = (GridView) main.get().findViewById(R.id.gridview_fml);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		// The intent that Main started is used to build the preview, and it is kept so the
		// preview's result can be returned under it.
		previewIntent = shadowOf(main.get()).getNextStartedActivity();
		PreviewVideo preview = Robolectric.buildActivity(PreviewVideo.class, previewIntent).setup().get();
		Start.settle(5);
		return preview;
	}

	@Test
	public void anUnpaidUserSeesTheLockAndUnlockBuysNothing() throws Exception {
		PreviewVideo preview = openFirstPremiumEffect();
		assertTrue(preview.effectId >= 105);
		assertTrue(shadowOf((VideoView) preview.findViewById(R.id.preview_video)).getVideoURIString()
				.endsWith("/cdn/videos_pixslider/preview/" + preview.effectId + ".mp4"));
		assertEquals(View.VISIBLE, preview.findViewById(R.id.promo).getVisibility());
		assertTrue(preview.unlockMenuItem.isVisible());

		MenuItemCompat.getActionView(preview.unlockMenuItem).performClick();
		Start.settle(5);
		// No intent sender request was recorded, so clicking unlock started no purchase flow, and
		// the effect stays locked.
		assertNull(shadowOf(preview).getLastIntentSenderRequest());
		assertFalse(preview.purchased);
		assertEquals(View.VISIBLE, preview.findViewById(R.id.promo).getVisibility());
	}

	@Test
	public void aPurchaseResultUnlocksTheEffectAndTheListShowsItBought() throws Exception {
		PreviewVideo preview = openFirstPremiumEffect();
		// Request code 1001 carries a billing response of 0, the billing API's OK code, for the
		// product whose id ends in this effect's id.
		preview.onActivityResult(1001, Activity.RESULT_OK, new Intent().putExtra("RESPONSE_CODE", 0)
				.putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"io.zentevan.pixslider." + preview.effectId + "\"}"));
		Start.settle(10);
		assertTrue(preview.purchased);
		assertEquals(View.GONE, preview.findViewById(R.id.promo).getVisibility());
		assertFalse(preview.unlockMenuItem.isVisible());

		// Finishing the preview fixes its result, which is then delivered to Main under the
		// original intent.
		preview.finish();
		shadowOf(main.get()).receiveResult(previewIntent, shadowOf(preview).getResultCode(),
				shadowOf(preview).getResultIntent());
		Start.settle(20);
		// With an effect bought, drawer row 2 lists purchases, and its first item is that effect,
		// no longer locked.
		choose(2);
		LazyAdapterObject bought = (LazyAdapterObject)
				((GridView) main.get().findViewById(R.id.gridview_fml)).getAdapter().getItem(0);
		assertEquals(preview.effectId, bought.effectId);
		assertFalse(bought.locked);
	}

	@Test
	public void theDailyCheckWithAnItemOwnedGivesThePurchasedDrawerItem() throws Exception {
		// The owned product is registered before Main starts, so the daily check run on start
		// finds it.
		StandInBillingService.setOwnedForTest("io.zentevan.pixslider.106");
		startMain();
		ListView drawer = (ListView) main.get().findViewById(R.id.drawer_list);
		// Owning an item gives the drawer five rows, with the purchased entry at position 2.
		assertEquals(5, drawer.getCount());
		assertEquals(app.getString(R.string.purchased), ((DrawerItem) drawer.getItemAtPosition(2)).getTitle());
	}
}
