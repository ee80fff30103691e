/*
 * Button action that only closes its CustomDialog; with a null dialog it does nothing.
 */
package com.obvotra.components.dialogs;

final class DismissAction implements Runnable {
    final CustomDialog dialog;

    DismissAction(CustomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (this.dialog != null)
            this.dialog.dismiss();
    }
}
