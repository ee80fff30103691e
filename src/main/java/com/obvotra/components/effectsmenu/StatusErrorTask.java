/*
 * Shows the status bar in its error state. It matches the done task but uses the delete drawable
 * and the short error text, hiding the progress indicator and showing the icon.
 */
package com.obvotra.components.effectsmenu;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;

class StatusErrorTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    StatusErrorTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    public void run() {
        // Each view is looked up in contentView on every run, so contentView must already be
        // inflated.
        lazyMenu.statusView.setVisibility(View.VISIBLE);

        lazyMenu.contentView.findViewById(
                ViewIds.progress_video_status).setVisibility(View.GONE);
        lazyMenu.contentView.findViewById(ViewIds.ok_video_status)
                .setBackgroundResource(DrawableIds.delete);
        lazyMenu.contentView.findViewById(ViewIds.ok_video_status)
                .setVisibility(View.VISIBLE);

        ((TextView) lazyMenu.contentView
                .findViewById(ViewIds.text1)).setText(
                StringIds.error_short);
    }
}
