/*
 * Handles a title render that returned no URL. It dismisses the Options progress dialog and resets
 * titleText to empty text with no image path but the requested preset. It then refreshes the title
 * view and shows the internet-required toast.
 */
package io.zentevan.pixslider;

import android.widget.Toast;

class TextRenderErrorRunnable implements Runnable {
    final TextRenderTask task;

    TextRenderErrorRunnable(TextRenderTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.options.progressDialog != null && task.options.progressDialog.isShowing()) {
            task.options.progressDialog.dismiss();
        }

        task.options.titleText = new TitleInfo(null, task.presetId, "");
        task.options.updateTitleView();
        Toast.makeText(task.options, R.string.internet_title_required, Toast.LENGTH_SHORT).show();
    }
}
