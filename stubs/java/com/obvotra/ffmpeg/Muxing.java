// Stand-in for the ffmpeg library's Muxing: reads a media file's length with this machine's /usr/bin/ffprobe.
package com.obvotra.ffmpeg;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class Muxing {

	private static final String TAG = "Muxing";

	private Muxing() {
	}

	/** The length in whole seconds (the fraction dropped), 0 if it can't be read. */
	public static int getDuration(String path) {
		try {
			Process process = new ProcessBuilder("/usr/bin/ffprobe", "-v", "error",
					"-show_entries", "format=duration", "-of", "default=noprint_wrappers=1:nokey=1", path)
					.redirectInput(new File("/dev/null")).redirectError(ProcessBuilder.Redirect.DISCARD).start();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[256];
			for (int n; (n = in.read(buffer)) > 0; )
				out.write(buffer, 0, n);
			if (process.waitFor() != 0)
				return 0;
			return (int) Double.parseDouble(new String(out.toByteArray(), StandardCharsets.UTF_8).trim());
		} catch (IOException e) {
			Log.e(TAG, "can't probe " + path, e);
		} catch (NumberFormatException e) {
			Log.e(TAG, "no duration for " + path, e);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return 0;
	}
}
