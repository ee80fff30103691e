/*
 * Handles the backup dialog's cancel button and does nothing, because AlertDialog closes itself
 * after any button click.
 */
package com.obvotra.components.favorites;

import android.content.DialogInterface;

final class DismissBackupListener implements DialogInterface.OnClickListener {

    DismissBackupListener(){
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
