/*
 * A download goes to a .part file, which is renamed to the destination only after the whole body
 * is written, so destPath never holds half a download. readFile hands reading to
 * Utils.readFileToString.
 */
package com.obvotra.components.net;

import com.obvotra.components.favorites.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking downloads to files, and reading them back.
 */
public class DownloadUtils {

	/** Downloads url to destPath; false, with no file left, when it fails. */
	public static boolean download(String url, String destPath) {
		File dest = new File(destPath);
		File part = new File(destPath + ".part");
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				// Any answer but 200 fails before a file is opened.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					Utils.logError("DownloadUtils", connection.getResponseCode() + " for " + url);
					return false;
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(part);
				try {
					Utils.copy(in, out);
				} finally {
					in.close();
					out.close();
				}
			} finally {
				connection.disconnect();
			}
			// The result of the rename is the result of the download.
			return part.renameTo(dest);
		} catch (IOException e) {
			Utils.logError("DownloadUtils", "Download failed: " + url);
			// Drops what was written so far.
			part.delete();
			return false;
		}
	}

	/** The file's text, or "" when it can't be read. */
	public static String readFile(File file) {
		return Utils.readFileToString(file.getPath());
	}
}
