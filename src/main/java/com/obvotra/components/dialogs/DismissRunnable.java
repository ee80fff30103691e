package com.obvotra.components.dialogs;

/**
 * Dismisses the given dialog when run; a null dialog makes it a no-op.
 */
class DismissRunnable implements Runnable{

    final CreditsDialog activity;
    final CustomDialog dialog;

    DismissRunnable(CreditsDialog activity, CustomDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog != null)
            dialog.dismiss();
    }
}
