package com.obvotra.components.favorites;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

/**
 * Dialog button handler that requests the permission again with the stored button id, title and
 * message.
 */
final class ConfirmClickListener implements DialogInterface.OnClickListener {
    final AppCompatActivity activity;
    final int buttonId;
    final String title;
    final String message;

    ConfirmClickListener(AppCompatActivity activity, int buttonId, String title, String message) {
        this.activity = activity;
        this.buttonId = buttonId;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        PermissionUtils.requestPermission(activity, buttonId, title, message, true);
    }
}
