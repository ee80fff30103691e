/*
 * Runs the given Runnable on each click; closing the dialog is left to that Runnable.
 */
package com.obvotra.components.dialogs;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
     final CustomDialog dialog;
     final Runnable action;

    RunnableClickListener(CustomDialog dialog, Runnable action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // A null action throws a NullPointerException here.
        action.run();
    }
}
