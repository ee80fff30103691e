/*
 * Copies the long-pressed view's text to the clipboard and shows a short toast. The view must be a
 * TextView, or the cast throws.
 */
package com.obvotra.components.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvotra.components.favorites.AppConfig;

final class CopyLongClickListener implements View.OnLongClickListener {

    final Activity activity;

    CopyLongClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public boolean onLongClick(View v) {
        // Below Honeycomb nothing is copied, yet the long click is still consumed.
        if (AppConfig.sdkVersion >= Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Activity.CLIPBOARD_SERVICE);
            TextView tv = (TextView) v;
            // The clip label is the text's first 15 characters at most: a 40-character text gets a
            // 15-character label, and an 8-character text gets all 8.
            ClipData clip = ClipData.newPlainText(tv.getText().subSequence(0, Math.min(15, tv.getText().length())), tv.getText());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(v.getContext(), "Text in clipboard", Toast.LENGTH_SHORT).show();
        }
        // Returning true consumes the long press, so no further long-click handling runs.
        return true;
    }
}
