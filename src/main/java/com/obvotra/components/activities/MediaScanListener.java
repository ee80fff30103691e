/*
 * Listener passed to MediaScannerConnection.scanFile for a downloaded video. When the scan ends it
 * only logs the path and the content URI; the URI is null if the scan failed.
 */
package com.obvotra.components.activities;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.obvotra.components.favorites.Utils;

class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    final DownloadVideoRunnable parent;

    MediaScanListener ( DownloadVideoRunnable parent )
    {
        this.parent = parent;
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        Utils.logInfo("mediascanner", "scan completed uri " + uri + " path " + path);
    }
}
