/*
 * OK action of the server dialog. With no radio button checked it shows a toast and returns,
 * keeping the dialog open. Otherwise it finds the checked child, passes the server at the same
 * index to UrlConfig.setServer, runs the follow-up action and closes the dialog. It relies on the
 * group's children matching AppConfig.servers in order, as ServerDialogFactory builds them.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;
import com.obvotra.components.config.UrlConfig;

final class ServerConfirmAction implements Runnable {
    final RadioGroup group;
    final Activity act;
     final Runnable action;
     final CustomDialog dialog;

    ServerConfirmAction(RadioGroup group, final Activity act,
            final Runnable action, final CustomDialog dialog) {
        this.group = group;
        this.act = act;
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        int id= group.getCheckedRadioButtonId();
        // -1 is RadioGroup's value for no checked button. The dialog then stays open for a pick.
        if (id == -1) {
            Toast.makeText(act, StringIds.select_server_first, Toast.LENGTH_LONG).show();
            return;
        }
        else {
            int count = group.getChildCount();
            // Example: the third button checked gives i = 2, so servers[2] is set and the last
            // argument is true; only index 0 passes false.
            for (int i=0;i<count;i++) {
                RadioButton btn = (RadioButton) group.getChildAt(i);
                Utils.logDebug("ServerDialog", i+" checked "+btn.isChecked()+" getid "+btn.getId()+" id "+id );
                if ((btn.isChecked())&&(btn.getId() == id)) {
                    Utils.logDebug("ServerDialog", AppConfig.servers[i]);
                    UrlConfig.setServer(AppConfig.servers[i], "RENDER", i>0);
                }
            }

            // The follow-up runs after the server is set and before the dialog closes.
            action.run();
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
