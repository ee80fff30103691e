/*
 * Runnable tied to one prompt: run hands the editor to AppRater.saveDontShowAgain and then
 * dismisses the dialog, so a null dialog only records the choice and closes nothing.
 */
package com.obvotra.components.dialogs;

import android.content.SharedPreferences;

/**
 * "No thanks": stores dont_show_again and closes the rating prompt.
 */
class NeverShowAction implements Runnable {
	final AppRater apprate;
	final SharedPreferences.Editor editor;
	final CustomDialog dialog;

	NeverShowAction(AppRater apprate, SharedPreferences.Editor editor, CustomDialog dialog) {
		this.apprate = apprate;
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void run() {
		apprate.saveDontShowAgain(editor);
		if (dialog != null)
			dialog.dismiss();
	}
}
