/*
 * Checks that SendToFeatured uploads the chosen video to the server from StandIns.start and
 * reports the outcome by toast. send starts the activity with the effect id and the upload extras,
 * waits until it finishes on its own and returns the last toast. The server's upload list is
 * counted before and after each send.
 */
package com.obvotra.components.featured;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import io.zentevan.pixslider.R;
import io.zentevan.pixslider.StandIns;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SendToFeaturedTest {

	/**
	 * Returns the latest toast, so each call must end in one for the caller to see its own
	 * outcome.
	 */
	private String send(String effid, File work) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, SendToFeatured.class);
		intent.putExtra("effid", effid);
		intent.putExtra("upload", true);
		intent.putExtra("isVideo", true);
		intent.putExtra("selected_work", work.getPath());
		SendToFeatured activity = Robolectric.buildActivity(SendToFeatured.class, intent).setup().get();
		StandIns.waitFor(activity::isFinishing);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sendsTheVideoAndSaysSo() throws Exception {
		StubServer server = StandIns.start();
		Context app = RuntimeEnvironment.getApplication();
		File work = new File(app.getCacheDir(), "out.mp4");
		byte[] bytes = new byte[100000];
		// The last byte is nonzero, so an upload cut short would not match the bytes read back.
		bytes[99999] = 7;
		Files.write(work.toPath(), bytes);
		// Uploads the server already holds from earlier tests are counted, so only the new one is
		// checked.
		int before = server.uploads().length;

		assertEquals(app.getString(R.string.featured_sent), send("101", work));
		File[] uploads = server.uploads();
		assertEquals(before + 1, uploads.length);
		// The stored name ends with the effect id and the .mp4 extension.
		assertTrue(uploads[before].getName().endsWith("_101.mp4"));
		assertArrayEquals(bytes, Files.readAllBytes(uploads[before].toPath()));

		// For effect 999 the activity reports error_short and nothing new is stored.
		assertEquals(app.getString(R.string.error_short), send("999", work));
		assertEquals(before + 1, server.uploads().length);
	}
}
