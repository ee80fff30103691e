/*
 * Runs off the UI thread to render PickText's text as an image on a server and then download it
 * into a new temp file. Every outcome ends by posting one of PickText's runnables to the UI
 * thread. A null URL or any exception posts the fallback runnable, and a set posting flag posts
 * the canceled runnable instead of downloading. Download progress goes to ProgressListener, which
 * then either saves the result or cancels.
 */
package io.zentevan.pixslider;

import com.obvotra.components.download.FileDownloader;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.files.FileNamer;

class CreateImageTask implements Runnable {
    final PickText pickText;

    CreateImageTask(PickText pickText) {
        this.pickText = pickText;
    }


    @Override
    public void run() {
        try {
            String url = PickText.createTextImage(
                    pickText, pickText.text, pickText.presetId, pickText.hd);
            if (url!=null) {
                pickText.imageFile = PickText.createTempFile(pickText, pickText.hd);
                // The cancel button sets posting, so checking it here skips the download once the
                // user has canceled.
                if (!pickText.posting) {
                    // A unique cachebreaker value makes every request URL different, so an earlier
                    // cached image is never reused.
                    String uid = FileNamer.uniqueId();
                    (new FileDownloader(
                            new ProgressListener(this), pickText.imageFile))
                            .execute(url + "?cachebreaker=" + uid);
                } else {
                    pickText.runOnUiThread(pickText.canceledRunnable);
                }

            } else {
                pickText.runOnUiThread(pickText.fallbackRunnable);
            }
        } catch (Exception ex) {
            Utils.logThrowable(ex);
            pickText.runOnUiThread(pickText.fallbackRunnable);
        }
    }
}
