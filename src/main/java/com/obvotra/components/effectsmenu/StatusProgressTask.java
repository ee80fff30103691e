/*
 * Shows the status bar in its busy state. The text depends on the processing flag: the processing
 * string when true and the uploading string when false.
 */
package com.obvotra.components.effectsmenu;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;

class StatusProgressTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    final boolean processing;

    StatusProgressTask(LazyMenuAbs lazyMenu, boolean processing) {
        this.lazyMenu=lazyMenu;
        this.processing=processing;
    }

    public void run() {
        if (processing) {
            ((TextView) lazyMenu.contentView.findViewById(ViewIds.text1))
                    .setText(StringIds.processing);
        } else {
            ((TextView) lazyMenu.contentView.findViewById(ViewIds.text1))
                    .setText(StringIds.uploading_state);

        }

        // This reverses the done and error tasks: the progress indicator is shown and the result
        // icon is hidden.
        lazyMenu.statusView.setVisibility(View.VISIBLE);

        lazyMenu.contentView
                .findViewById(ViewIds.progress_video_status)
                .setVisibility(View.VISIBLE);
        lazyMenu.contentView.findViewById(
                ViewIds.ok_video_status)
                .setVisibility(View.GONE);
    }
}
