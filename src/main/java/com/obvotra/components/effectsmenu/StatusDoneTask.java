/*
 * Shows the status bar in its finished state: the progress indicator is hidden, the status icon
 * gets the go drawable and becomes visible, and the text shows the done string. It changes views,
 * so it must run on the UI thread.
 */
package com.obvotra.components.effectsmenu;

import android.view.View;
import android.widget.TextView;

import com.obvotra.components.DrawableIds;
import com.obvotra.components.StringIds;
import com.obvotra.components.ViewIds;

class StatusDoneTask implements Runnable {
    final LazyMenuAbs lazyMenu;

    StatusDoneTask(LazyMenuAbs lazyMenu) {
        this.lazyMenu = lazyMenu;
    }

    public void run() {
        lazyMenu.statusView.setVisibility(View.VISIBLE);

        lazyMenu.contentView
                .findViewById(ViewIds.progress_video_status)
                .setVisibility(View.GONE);
        // The drawable is set before the icon is made visible, so the icon appears with the done
        // image.
        lazyMenu.contentView.findViewById(ViewIds.ok_video_status)
                .setBackgroundResource(DrawableIds.drawer_menu_go);
        lazyMenu.contentView.findViewById(ViewIds.ok_video_status)
                .setVisibility(View.VISIBLE);

        ((TextView) lazyMenu.contentView.findViewById(ViewIds.text1))
                .setText(StringIds.done);
    }
}
