/*
 * Delete-button handler that removes the row at the position captured when the row was bound,
 * through the adapter's removeItem.
 */
package io.zentevan.pixslider;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
    final ImageListAdapter adapter;
    final int position;

    DeleteClickListener(ImageListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.removeItem(position);
    }

}
