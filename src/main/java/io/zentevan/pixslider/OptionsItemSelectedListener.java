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
        boolean skipReload = true;
        if (options.isHdAllowed()) {
            if (i != 0) {
                options.hd = true;
                skipReload = false;
            }
            else {
                options.hd = false;
                skipReload = false;
            }
        } else {
            options.hd = false;
            if (i != 0){
                adapterView.setSelection(0);
                UnlockHelper.startPreview(options, options.effectId, options.purchased, 4);
            } else {
                skipReload = false;
            }
        }
        if (!skipReload && options.titleInfo != null) {
            options.loadEffect(options.titleInfo.presetId, false);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
