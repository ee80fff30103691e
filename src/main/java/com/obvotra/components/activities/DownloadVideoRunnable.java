/*
 * Copies the finished video into the file at path, then registers that file with the media
 * scanner. For remote work it reads uploadedUrl over HTTP; for local creation the same field is
 * read as a local file path. activity.busy is true while the copy runs. On success finishRunnable
 * is posted to the UI thread and alreadySaved is set; on IOException DownloadErrorRunnable is
 * posted instead. Both paths end by clearing busy and posting onFinish.
 */
package com.obvotra.components.activities;

import android.media.MediaScannerConnection;

import com.obvotra.components.favorites.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

class DownloadVideoRunnable implements Runnable {
    final DoneVideoActivity activity;
    final String path;
    final Runnable onFinish;

    DownloadVideoRunnable ( DoneVideoActivity parent , String path , Runnable onFinish )
    {
        this.activity = parent;
        this.path = path;
        this.onFinish = onFinish;
    }

    @Override
    public void run()
    {
        try {
            activity.busy = true;
            File file = new File( path );
            InputStream is;

            if (!activity.localCreation){
                URL url = new URL(activity.uploadedUrl);
                Utils.logInfo("download", "filename " + file.getAbsolutePath());

                URLConnection ucon = url.openConnection();
                ucon.setRequestProperty("Cache-Control", "no-cache");
                // With 30000 ms connect and read timeouts, a stalled server ends in an IOException
                // instead of blocking this thread indefinitely.
                ucon.setConnectTimeout(30000);
                ucon.setReadTimeout(30000);

                is = ucon.getInputStream();
            }
            else{
                is = new FileInputStream(activity.uploadedUrl);
            }
            // try-with-resources closes both streams even when a read or write throws, and the
            // outer catch then reports the failure.
            try (BufferedInputStream bis = new BufferedInputStream(is);
                 FileOutputStream outstream = new FileOutputStream(file)) {
                /*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
                 */
                byte[] buffer = new byte[1024];
                int current;
                // read returns the number of bytes it filled, from 1 to 1024, so only that many
                // are written; -1 marks the end of the stream.
                while ((current = bis.read(buffer)) != -1)
                {
                    outstream.write(buffer, 0, current);
                }
            }
            activity.runOnUiThread(activity.finishRunnable);
            activity.alreadySaved = true;

            String mimeType;
            // Only the format "3GP" maps to video/3gpp; every other format is scanned as
            // video/mp4.
            if (activity.getFormat().equals("3GP"))
                mimeType="video/3gpp";
            else
                mimeType="video/mp4";

            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[] { file.toString() }, new String[] {mimeType},
                    new MediaScanListener(this));
        } catch (IOException e) {
            Utils.logError("ImageManager", "Error: " + e);
            activity.runOnUiThread(new DownloadErrorRunnable(this));
        }
        // Reached after both success and IOException, so busy is cleared and onFinish runs in
        // either case.
        activity.busy = false;
        activity.runOnUiThread(onFinish);

    }
}
