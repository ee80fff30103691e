/*
 * Routes a click on the unlock view to PreviewVideo's options handler with unlockMenuItem, as if
 * that menu item had been tapped.
 */
package io.zentevan.pixslider;

import android.view.View;

class UnlockMenuClickListener implements View.OnClickListener {
    final PreviewVideo video;

    UnlockMenuClickListener(PreviewVideo video) {
        this.video = video;
    }
    @Override
    public void onClick(View view) {
        video.onOptionsItemSelected(video.unlockMenuItem);
    }
}
