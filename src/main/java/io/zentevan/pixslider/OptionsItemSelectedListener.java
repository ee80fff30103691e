/*
 * Reacts to the Options spinner by setting hdVideo. A purchased user gets HD for any index other
 * than 0. An unpurchased user is reset to index 0 and sent to the effect preview with request code
 * 4.
 */
package io.zentevan.pixslider;

import android.view.View;
import android.widget.AdapterView;

class OptionsItemSelectedListener implements android.widget.AdapterView.OnItemSelectedListener {
    final Options options;

    OptionsItemSelectedListener(Options options) {
        this.options = options;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stays true only when an unpurchased user picks a non-zero index, because the selection
        // is reverted and the preview opens instead.
        boolean skipReload = true;
        if (options.isPurchased()) {
            if (i != 0) {
                options.hdVideo = true;
                skipReload = false;
            }
            else {
                options.hdVideo = false;
                skipReload = false;
            }
        } else {
            options.hdVideo = false;
            if (i != 0){
                adapterView.setSelection(0);
                UnlockHelper.startPreview(options, options.effectId, options.purchased, 4);
            } else {
                skipReload = false;
            }
        }
        // Re-fetches the title with its current preset so that it matches the new hdVideo; for
        // example, a purchased user choosing index 1 sets HD and triggers this call. It is skipped
        // when no title exists.
        if (!skipReload && options.titleText != null) {
            options.fetchTitle(options.titleText.presetId, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
