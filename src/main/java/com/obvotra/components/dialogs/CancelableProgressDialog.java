/*
 * Builds a title-less progress dialog whose message comes from a string resource, with the
 * supplied listener wired to the cancel button.
 */
package com.obvotra.components.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.obvotra.components.LayoutIds;
import com.obvotra.components.ViewIds;

/**
 * Shows a progress dialog with description
 */
public class CancelableProgressDialog extends Dialog{

    public CancelableProgressDialog(Context context, int theme, int id, View.OnClickListener listener) {
        super(context, theme);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.progress_layout);
        // The back key no longer cancels the dialog, so closing it is left to the cancel listener
        // or other code.
        setCancelable(false);

        TextView description = (TextView)findViewById(ViewIds.text);
        // id is a string resource id, not literal text.
        description.setText(id);

        findViewById(ViewIds.cancel_button).setOnClickListener(listener);
    }
}
