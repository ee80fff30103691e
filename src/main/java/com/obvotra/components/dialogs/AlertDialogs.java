/*
 * Builds and shows a one-button alert; showAlert passes style 0 to showThemedAlert, which then
 * uses the default dialog theme. The neutral button has no listener, so tapping it only closes the
 * alert.
 */
package com.obvotra.components.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.Utils;

public class AlertDialogs {

	public static void showThemedAlert(int style, String title, String mess, Context context) {
		AlertDialog.Builder builder = null;
		if (style != 0) {
			builder = new AlertDialog.Builder(context,style);
		}
		else {
			builder = new AlertDialog.Builder(context);
		}
		// An empty title leaves the alert untitled; a null title throws a NullPointerException on
		// equals.
		if (!title.equals(""))
			builder.setTitle(title);
		builder.setMessage(mess);

		builder.setNeutralButton(context.getString(StringIds.ok2), null);
		Utils.logDebug("AlertDialog","Showing alert dialog: "+mess);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	public static void showAlert(String title, String mess, Context context) {
		showThemedAlert(0, title, mess, context);
	}
}
