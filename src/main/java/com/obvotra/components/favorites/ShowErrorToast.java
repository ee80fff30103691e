/*
 * A Runnable that shows the generic error message as a long toast; showErrorToast posts it to the
 * UI thread.
 */
package com.obvotra.components.favorites;

import android.content.Context;
import android.widget.Toast;

import com.obvotra.components.StringIds;

final class ShowErrorToast implements Runnable {
    final Context context;

    ShowErrorToast(Context context){
        this.context = context;
    }

    public void run() {
        Toast.makeText(context, StringIds.error_short, Toast.LENGTH_LONG).show();
    }
}
