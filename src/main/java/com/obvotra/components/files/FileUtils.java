/*
 * Recursive directory copy. Files are copied byte for byte through one buffer, and folders by a
 * call on the same method. A file that fails is logged and skipped while the rest go on.
 */
package com.obvotra.components.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File operations.
 */
public class FileUtils {

	/** Copies the files of src, and its folders, into dst; a null dst or a missing src copies nothing. */
	public static void copyDirectory(File src, File dst, int bufferSize) {
		File[] files = src == null ? null : src.listFiles();
		if (files == null || dst == null) return;
		dst.mkdirs();
		// bufferSize must be above zero: with a zero-length buffer read gives 0 and each copy ends
		// empty.
		byte[] buffer = new byte[bufferSize];
		for (File f : files) {
			File target = new File(dst, f.getName());
			if (f.isDirectory()) {
				copyDirectory(f, target, bufferSize);
				continue;
			}
			try {
				InputStream in = new FileInputStream(f);
				OutputStream out = new FileOutputStream(target);
				try {
					int n;
					while ((n = in.read(buffer)) > 0)
						out.write(buffer, 0, n);
				} finally {
					in.close();
					out.close();
				}
			} catch (IOException e) {
				com.obvotra.components.favorites.Utils.logError("FileUtils", "Can't copy " + f);
			}
		}
	}
}
