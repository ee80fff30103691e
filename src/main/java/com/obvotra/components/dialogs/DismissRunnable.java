/*
 * Button action that dismisses the given dialog when run and skips a null dialog; the credits
 * dialog is only stored.
 */
package com.obvotra.components.dialogs;

class DismissRunnable implements Runnable{

    final CreditsDialog creditsDialog;
    final CustomDialog dialog;

    DismissRunnable(CreditsDialog creditsDialog, CustomDialog dialog){
        this.creditsDialog = creditsDialog;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null)
            dialog.dismiss();
    }
}
