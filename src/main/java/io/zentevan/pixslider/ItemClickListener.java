/*
 * Row click handler that forwards the row index captured at bind time to the adapter's
 * PhotoListener.
 */
package io.zentevan.pixslider;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ImageListAdapter adapter;
    final int position;

    ItemClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onPhotoClicked(position);
    }
}
