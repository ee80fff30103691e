/*
 * Options' cancel handler dismisses a showing progress dialog and sets posting, which
 * TextRenderTask and DownloadDoneRunnable check to switch to the canceled runnable.
 */
package io.zentevan.pixslider;

import android.view.View;

class PostCancelClickListener implements View.OnClickListener {
    final Options options;

    PostCancelClickListener(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        if (options.progressDialog !=null && options.progressDialog.isShowing()) {
            options.progressDialog.dismiss();
        }
        options.posting = true;
    }
}
