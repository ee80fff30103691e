/*
 * Covers several Utils helpers: JSON parsing and string reads with a fallback, deriving an app
 * name from a package name, thumbnail padding, resolving file URIs to paths and reading a file
 * into a string.
 */
package com.obvotra.components.favorites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

	@Test
	public void parseJsonGivesNullOnlyForTextThatIsNotJson() throws Exception {
		// Valid JSON with an empty array parses to an object; only unparseable text or null gives
		// null.
		assertEquals(0, Utils.parseJSON("{ \"data\":[ ] }").getJSONArray("data").length());
		assertNull(Utils.parseJSON("not json"));
		assertNull(Utils.parseJSON(null));
	}

	@Test
	public void jsonStringFallsBackForMissingAndNullKeys() throws Exception {
		JSONObject o = new JSONObject("{\"a\":\"x\",\"b\":null,\"c\":3}");
		assertEquals("x", Utils.getJsonString(o, "a", "d"));
		// A JSON null counts as missing and yields the fallback, while a number comes back as its
		// text.
		assertEquals("d", Utils.getJsonString(o, "b", "d"));
		assertEquals("d", Utils.getJsonString(o, "z", "d"));
		assertEquals("3", Utils.getJsonString(o, "c", "d"));
	}

	@Test
	public void appNameIsThePackagesLastPartWithoutFull() {
		// Takes the last dot-separated part and drops a trailing "full", so com.superbannerfull
		// gives superbanner.
		assertEquals("superbanner", Utils.getAppNameLower("com.superbannerfull"));
		assertEquals("pixslider", Utils.getAppNameLower("io.zentevan.pixslider"));
	}

	@Test
	public void thumbPaddingSharesTheLeftoverWidth() {
		// 3 columns of 100 in 340 leave 40 for 4 gaps.
		assertArrayEquals(new int[] {10, 10}, Utils.computeThumbPadding(340, 100));
	}

	@Test
	public void pathsOfFileAndContentUris() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		File f = new File(c.getFilesDir(), "photo.jpg");
		FileWriter w = new FileWriter(f);
		w.write("jpeg");
		w.close();
		// A file URI resolves to the file's absolute path.
		assertEquals(f.getAbsolutePath(), Utils.getRealPath(c, Uri.fromFile(f)));
		assertEquals("jpeg", Utils.readFileToString(Utils.getImagePath(c, Uri.fromFile(f))));
		// A missing file reads as the empty string rather than throwing.
		assertEquals("", Utils.readFileToString(new File(c.getFilesDir(), "none").getPath()));
	}
}
