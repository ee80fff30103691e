/*
 * Dialog button handler that dismisses the dialog before telling the DoneVideo activity to finish
 * with an error.
 */
package io.zentevan.pixslider;

import android.content.DialogInterface;

class DoneDialogListener implements DialogInterface.OnClickListener {
    final DoneVideo video;

    DoneDialogListener(DoneVideo video) {
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        video.finishWithError();
    }
}
