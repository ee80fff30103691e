/*
 * Collects debug text in a static buffer through appendLog. showLogDialog shows that text in an
 * alert when debug mode is on and the activity is still alive, then empties the buffer. A long
 * press on the text copies it.
 */
package com.obvotra.components.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.widget.TextView;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.AppConfig;

public class LogDialog {

    /**
     * Shared by all callers in the process; it is emptied only by clearLog or after a dialog is
     * shown.
     */
    private static String logBuffer = "";

    @SuppressLint("NewApi")
    public static void showLogDialog(String error, Activity context) {
        // isDestroyed exists only from API 17, so the version test short-circuits before it is
        // called on older devices.
        if ((AppConfig.debugMode)&&(context != null)
				&&(!context.isFinishing())
            	&&((AppConfig.sdkVersion < Build.VERSION_CODES.JELLY_BEAN_MR1 || !context.isDestroyed()))) {
    		if ((AppConfig.debugMode)&&(context != null)) {	
    			AlertDialog.Builder disbuilder = new AlertDialog.Builder(context);
    			// The error text becomes the title; an empty string leaves the alert untitled.
    			if (!error.equals(""))
    				disbuilder.setTitle(error);
				TextView tv = new TextView(context);
				tv.setText(logBuffer);
				
				tv.setOnLongClickListener(new CopyLongClickListener(context));
				
    			disbuilder.setView(tv);
    			disbuilder.setNeutralButton(context.getString(StringIds.ok_normal), null);
    			AlertDialog disdialog = disbuilder.create();
    			disdialog.show();
    			// Clearing after setText does not affect the shown text, since the TextView
    			// already holds it.
    			clearLog();
    		}
        }
    }

    public static void appendLog(String log) {
        // Each entry ends with a newline: appending "a" then "b" gives "a\nb\n".
        logBuffer += log + "\n";
    }

    public static void clearLog() {
        logBuffer = "";
    }
}
