package io.zentevan.pixslider;

import android.content.DialogInterface;

/**
 * "Keep waiting": closes the question and lets the video go on.
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(DoneVideo video) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
