/*
 * Handles the clear dialog's cancel button and does nothing, because AlertDialog closes itself
 * after any button click.
 */
package com.obvotra.components.favorites;

import android.content.DialogInterface;

final class DismissClearListener implements DialogInterface.OnClickListener {

    DismissClearListener(){
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
