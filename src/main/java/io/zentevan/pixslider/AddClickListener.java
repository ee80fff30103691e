/*
 * Starts the picker through the fragment rather than its activity, so the result reaches
 * RecyclerFragment's onActivityResult.
 */
package io.zentevan.pixslider;

import android.content.Intent;
import android.view.View;

//Opens the system image picker for one or more photos; the result comes back as request 1
class AddClickListener implements View.OnClickListener {

    final RecyclerFragment fragment;

    AddClickListener(RecyclerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // This is only a hint; a picker that ignores it returns a single image.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        fragment.startActivityForResult(intent, 1);
    }
}
