/*
 * Dialog button listener that opens its url through an ACTION_VIEW intent started from the
 * manager's context; a null or empty url means the click starts nothing.
 */
package com.obvotra.components.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class UrlClickListener implements DialogInterface.OnClickListener {

    final NewsManager manager;
    String url;

    public UrlClickListener(NewsManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        if(url != null && !url.equals("")) {
            i.setData(Uri.parse(url));
            this.manager.context.startActivity(i);
        }
    }
}
