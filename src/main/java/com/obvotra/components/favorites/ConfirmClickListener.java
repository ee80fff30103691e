/*
 * Lets a dialog button repeat a permission request: the stored arguments go to
 * PermissionUtils.requestPermission with the final flag set to true.
 */
package com.obvotra.components.favorites;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * Dialog button handler that requests the permission again with the stored request code,
 * permission and message.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AppCompatActivity activity;
    final int requestCode;
    final String permission;
    final String message;

    ConfirmClickListener(AppCompatActivity activity, int requestCode, String permission, String message) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.permission = permission;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both the dialog and the button index are ignored, so every button this listener is
        // attached to repeats the request.
        PermissionUtils.requestPermission(activity, requestCode, permission, message, true);
    }
}
