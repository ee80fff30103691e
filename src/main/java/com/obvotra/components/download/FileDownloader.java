/*
 * Streams an HTTP response body into the target file in 8 KB chunks and reports fractions of
 * Content-Length as bytes arrive. The final 1 is sent only after the streams and the connection
 * are closed without error. Every IOException is logged and swallowed, so callers learn of failure
 * only by never seeing 1.
 */
package com.obvotra.components.download;

import com.obvotra.components.favorites.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into a file on the calling thread. A failed download never reports 1.
 */
public class FileDownloader {

	private final DownloadListener listener;
	private final File target;

	public FileDownloader(DownloadListener listener, File target) {
		this.listener = listener;
		this.target = target;
	}

	public void execute(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any status other than 200 is turned into an IOException, which skips the copy
				// and ends in the log.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
				long length = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					long done = 0;
					int n;
					while ((n = in.read(buffer)) > 0) {
						out.write(buffer, 0, n);
						done += n;
						// Content-Length is -1 when the server gives none, so then only the final
						// 1 is sent; a chunk that reaches length is also left to that call. With
						// length 20000, the reports are about 0.41 after 8192 bytes and 0.82 after
						// 16384.
						if (length > 0 && done < length)
							listener.onProgress((float) done / length);
					}
				} finally {
					in.close();
					out.close();
				}
			} finally {
				connection.disconnect();
			}
			// Reached only when the copy and every close succeeded.
			listener.onProgress(1f);
		} catch (IOException e) {
			Utils.logThrowable(e);
		}
	}
}
