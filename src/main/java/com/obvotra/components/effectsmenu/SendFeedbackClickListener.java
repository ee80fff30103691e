/*
 * On click, passes the app name, feedback and send-feedback strings to
 * ShareUtils.sendFeedbackEmail, with the context given at construction.
 */
package com.obvotra.components.effectsmenu;

import android.content.Context;
import android.view.View;

import com.obvotra.components.StringIds;
import com.obvotra.components.favorites.ShareUtils;

/**
 * Offers the mail apps with a feedback mail about this app and version.
 */
class SendFeedbackClickListener implements View.OnClickListener {
    final Context context;

    SendFeedbackClickListener(SettingsFragment settingsFragment, Context context) {
        this.context=context;
    }

    @Override
    public void onClick(View v) {
        // The strings are read at click time, so they follow the current locale.
        ShareUtils.sendFeedbackEmail(context, context.getString(StringIds.app_name),
                context.getString(StringIds.feedback), context.getString(StringIds.send_feedback));
    }
}
