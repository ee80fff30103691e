/*
 * PickText's cancel handler dismisses the progress dialog and sets posting, which CreateImageTask
 * and ProgressDoneRunnable check to stop the download or report the cancellation.
 */
package io.zentevan.pixslider;

import android.view.View;

class PickTextCancelClickListener implements View.OnClickListener {
    final PickText pickText;

    PickTextCancelClickListener(PickText pickText) {
        this.pickText = pickText;
    }

    @Override
    public void onClick(View view) {
        if (pickText.progressDialog !=null && pickText.progressDialog.isShowing()) {
            pickText.progressDialog.dismiss();
        }
        pickText.posting = true;
    }
}
