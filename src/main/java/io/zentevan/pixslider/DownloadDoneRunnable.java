/*
 * Runs on the UI thread once a title download reaches full progress. Unless posting was canceled,
 * it dismisses the progress dialog and rebuilds the Options title info from the downloaded file.
 * If posting was canceled, it runs the canceled runnable instead.
 */
package io.zentevan.pixslider;

class DownloadDoneRunnable implements Runnable {
    final DownloadProgressListener listener;

    DownloadDoneRunnable(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.task.options.posting) {
            if (listener.task.options.progressDialog != null &&
                    listener.task.options.progressDialog.isShowing()) {
                listener.task.options.progressDialog.dismiss();
            }

            // The text is read from the old titleText, so titleText must be non-null here; the
            // preset comes from the task.
            listener.task.options.titleText = new TitleInfo(
                    listener.task.options.titleFile.getPath(), listener.task.presetId, listener.task.options.titleText.text);
            listener.task.options.updateTitleView();
        } else {
            listener.task.options.canceledRunnable.run();
        }
    }
}
