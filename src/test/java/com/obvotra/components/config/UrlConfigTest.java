package com.obvotra.components.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import com.obvotra.components.favorites.AppConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

	private final Context c = RuntimeEnvironment.getApplication();

	@After
	public void reset() {
		UrlConfig.setServer(null, "API", false);
		AppConfig.serverChosen = false;
		AppConfig.renderServer = null;
	}

	@Test
	public void everyServerComesFromTheOneSetting() {
		assertEquals("http://localhost:8080", UrlConfig.getApiBaseUrl(c));
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("server_url", "http://127.0.0.1:9").apply();
		UrlConfig.init(c);
		assertEquals("http://127.0.0.1:9", UrlConfig.getJsonServer(c));
		assertEquals("http://127.0.0.1:9", UrlConfig.getCdnBaseUrl(c));
		assertEquals("http://127.0.0.1:9/json/pixslider/effect/", AppConfig.appKey);
	}

	@Test
	public void aChosenServerReplacesOnlyItsTypeAndOnlyWhenItIsAUrl() {
		PreferenceManager.getDefaultSharedPreferences(c).edit().putString("server_api_pref", "get_api").apply();
		UrlConfig.loadServerPref(c, "server_api_pref", "API", "get_api");
		assertEquals("http://localhost:8080", UrlConfig.getApiBaseUrl(c));
		UrlConfig.setServer("http://api.test", "API", true);
		assertEquals("http://api.test", UrlConfig.getApiBaseUrl(c));
		assertEquals("http://localhost:8080", UrlConfig.getCdnBaseUrl(c));
		UrlConfig.setServer("render2", "RENDER", true);
		assertEquals("render2", AppConfig.renderServer);
		assertTrue(AppConfig.serverChosen);
	}
}
