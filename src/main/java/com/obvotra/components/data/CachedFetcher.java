package com.obvotra.components.data;

import android.content.Context;

import com.obvotra.components.favorites.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a text with a disk cache: a copy younger than the given age is answered without
 * asking the server, and an older copy is answered when the server can't be reached.
 */
public class CachedFetcher {

	private final File dir;

	public CachedFetcher(Context context) {
		dir = getDir(context);
	}

	static File getDir(Context context) {
		return new File(context.getCacheDir(), "http");
	}

	/** The text at url, or null when neither the server nor the cache has it. */
	public String fetch(String url, long maxAgeMs) {
		File cached = new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
		if (cached.exists() && System.currentTimeMillis() - cached.lastModified() < maxAgeMs)
			return Utils.readFileToString(cached.getPath());
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try {
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
					throw new IOException("HTTP " + connection.getResponseCode());
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				Utils.copy(in, out);
				in.close();
				dir.mkdirs();
				FileOutputStream file = new FileOutputStream(cached);
				out.writeTo(file);
				file.close();
				return out.toString("UTF-8");
			} finally {
				connection.disconnect();
			}
		} catch (IOException e) {
			Utils.logError("CachedFetcher", url + ": " + e.getMessage());
			return cached.exists() ? Utils.readFileToString(cached.getPath()) : null;
		}
	}
}
