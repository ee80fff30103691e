/*
 * Runnable that dismisses the given dialog when run; if it was built with a null dialog, running
 * it does nothing at all.
 */
package com.obvotra.components.dialogs;

/**
 * "Remind me later": closes the rating prompt and saves nothing, so the next check may ask again.
 */
class RemindLaterAction implements Runnable {
	final CustomDialog dialog;

	RemindLaterAction(AppRater apprate, CustomDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		if (dialog != null)
			dialog.dismiss();
	}
}
