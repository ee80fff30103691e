/*
 * Checks that ImageUtils' thumbnail, sample-size and image-size calls close every file they open.
 * It counts this process's descriptors through /proc/self/fd, which exists only on Linux. Native
 * graphics mode makes the generated PNGs real images.
 */
package com.obvotra.components.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import io.zentevan.pixslider.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUtilsTest {

	/** How many of this process's descriptors are open on the file. */
	private static int openOn(String path) {
		int n = 0;
		// Each entry links to what that descriptor has open, and the match is on the exact path
		// string, so paths must be in the absolute form the kernel reports.
		for (File fd : new File("/proc/self/fd").listFiles()) {
			try {
				if (Files.readSymbolicLink(fd.toPath()).toString().equals(path))
					n++;
			} catch (IOException e) {
				// closed while listed
			}
		}
		return n;
	}

	@Test
	public void thumbnailSampleSizeAndImageSizeLeaveTheirFilesClosed() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String photo = StandIns.png("photo.png", 300, 200, Color.RED);
		String thumb = new File(app.getCacheDir(), "thumb.png").getPath();
		// A 300 × 200 photo is saved as a thumbnail, and afterwards nothing may hold the thumbnail
		// open.
		assertTrue(ImageUtils.saveThumbnail(app, photo, thumb, 300, 100));
		assertEquals(0, openOn(thumb));

		// The photo may already be open elsewhere, so its count is compared before and after
		// rather than against zero.
		int photoOpen = openOn(photo);
		// 300 wide against a target of 150 gives a sample size of 2.
		assertEquals(2, ImageUtils.calculateSampleSize(new File(photo), 150));
		assertEquals(new Point(300, 200), ImageUtils.getImageSize(photo));
		assertEquals(photoOpen, openOn(photo));
	}
}
