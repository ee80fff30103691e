package com.obvotra.components.activities;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that keeps the dialogs shown over it, so they are dismissed with it and don't leak
 * its window.
 */
public abstract class DialogHostActivity extends BaseActivity {

	private final List<Dialog> dialogs = new ArrayList<Dialog>();

	public void registerDialog(Dialog dialog) {
		if (!dialogs.contains(dialog))
			dialogs.add(dialog);
	}

	@Override
	protected void onDestroy() {
		for (Dialog dialog : dialogs) {
			if (dialog.isShowing())
				dialog.dismiss();
		}
		dialogs.clear();
		super.onDestroy();
	}
}
