package io.zentevan.pixslider;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.vending.billing.StandInBillingService;
import com.obvotra.components.config.UrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.IOException;

import stubserver.StubServer;

/**
 * What the device and the network would give the app in a test: the stand-in server, pointed at
 * through the server setting, and Google Play's billing service (unpaid).
 */
public class StandIns {

	private static StubServer server;

	public static StubServer start() {
		try {
			if (server == null) server = StubServer.start(0);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		Application app = RuntimeEnvironment.getApplication();
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(UrlConfig.SERVER_PREF, server.baseUrl()).commit();
		UrlConfig.init(app);
		StandInBillingService.clearOwned();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		bind.setPackage("com.android.vending");
		Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName("com.android.vending", StandInBillingService.class.getName()),
				Robolectric.setupService(StandInBillingService.class).onBind(bind));
		return server;
	}
}
