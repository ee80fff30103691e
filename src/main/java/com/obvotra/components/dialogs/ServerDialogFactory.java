/*
 * Builds a server picker: one radio button per entry in AppConfig.servers, in array order, inside
 * a CustomDialog. It preselects a server, puts ServerConfirmAction on OK and DismissAction on
 * Cancel. The third button gets no action, so it stays hidden.
 */
package com.obvotra.components.dialogs;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obvotra.components.ColorIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.AppConfig;

public class ServerDialogFactory {
	public static CustomDialog createServerDialog(final Activity act, final Runnable action) {
		String title = act.getString(StringIds.choose_server);
		RadioButton[] radioButtons = new RadioButton[AppConfig.servers.length];
		RadioGroup group = new RadioGroup(act);  
		for (int i=0; i<AppConfig.servers.length; i++) {
			radioButtons[i] = new RadioButton(act);
			radioButtons[i].setText(AppConfig.servers[i]);
			radioButtons[i].setTextColor(act.getResources().getColor(ColorIds.white));
			group.addView(radioButtons[i]);
		}

		// With no server chosen yet, the first entry is checked and becomes renderServer; this
		// needs at least one server, or getChildAt(0) returns null.
		if (!AppConfig.serverChosen) {
			((RadioButton)group.getChildAt(0)).setChecked(true);
			AppConfig.renderServer = AppConfig.servers[0];
		}
		else {
			// Matches by label text; if renderServer matches no entry, nothing is checked and OK
			// shows the select-first toast.
			for (int i=0; i<AppConfig.servers.length; i++) {
				if (radioButtons[i].getText().equals(AppConfig.renderServer))
					((RadioButton)group.getChildAt(i)).setChecked(true);
			}
		}

		String first = act.getString(StringIds.ok);
		String second = act.getString(StringIds.cancel);
		// Empty label, and no action is set for it, so the third button stays hidden.
		String third = "";
		final CustomDialog dialog = new CustomDialog(act, title, group, first, second, third, LinearLayout.VERTICAL, null, 0);
		Runnable ok = new ServerConfirmAction(group, act, action, dialog);
		Runnable cancel = new DismissAction(dialog);

		dialog.setFirstButtonAction(ok);
		dialog.setSecondButtonAction(cancel);
		return dialog;
	}
}
