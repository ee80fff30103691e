/*
 * Renders the Options title text with the given preset on the server, in HD when hdVideo is set,
 * and downloads the result into titleFile. With regenerate set, a new temp file replaces titleFile
 * first; otherwise the existing file is reused. A set posting flag posts the canceled runnable,
 * and a null URL posts TextRenderErrorRunnable. DownloadProgressListener handles completion.
 */
package io.zentevan.pixslider;

import com.obvotra.components.download.FileDownloader;
import com.obvotra.components.files.FileNamer;

class TextRenderTask implements Runnable {
    final Options options;
    final String presetId;
    final boolean regenerate;

    TextRenderTask(Options options, String presetId, boolean regenerate) {
        this.options = options;
        this.presetId = presetId;
        this.regenerate = regenerate;
    }

    @Override
    public void run() {
        // options.titleText must be non-null here because its text is read directly.
        String url = PickText.createTextImage(
                options, options.titleText.text, presetId, options.hdVideo);
        if (url!=null) {
            if (!options.posting) {
                if (regenerate) {
                    options.titleFile =
                            PickText.createTempFile(options, options.hdVideo);
                }
                // A unique cachebreaker value keeps each download URL distinct, so a cached image
                // is never reused.
                String uid = FileNamer.uniqueId();
                (new FileDownloader(
                        new DownloadProgressListener(this), options.titleFile))
                        .execute(url + "?cachebreaker=" + uid);
            } else {
                options.runOnUiThread(options.canceledRunnable);
            }

        } else {
            options.runOnUiThread(new TextRenderErrorRunnable(this));
        }
    }
}
