/*
 * Implemented by callers of FileDownloader, which calls it on whatever thread runs execute.
 */
package com.obvotra.components.download;

/**
 * Told the share of a download done, 0 to 1; exactly 1 once the file is complete.
 */
public interface DownloadListener {
	void onProgress(float progress);
}
