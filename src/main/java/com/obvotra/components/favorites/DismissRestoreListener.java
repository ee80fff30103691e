/*
 * Handles the restore dialog's cancel button and does nothing, because AlertDialog closes itself
 * after any button click.
 */
package com.obvotra.components.favorites;

import android.content.DialogInterface;

final class DismissRestoreListener implements DialogInterface.OnClickListener {

    DismissRestoreListener(){
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
