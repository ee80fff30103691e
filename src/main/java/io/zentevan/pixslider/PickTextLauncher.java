package io.zentevan.pixslider;

import android.content.Intent;
import android.view.View;

class PickTextLauncher implements View.OnClickListener {
    final Options options;

    PickTextLauncher(Options options) {
        this.options = options;
    }

    @Override
    public void onClick(View view) {
        Intent pickTextIntent =
                new Intent(options.getApplicationContext(), PickText.class);
        pickTextIntent.putExtra("effid", options.effectId);
        pickTextIntent.putExtra("purchased", options.purchased);
        pickTextIntent.putExtra("HD", options.hd);
        pickTextIntent.putExtra("preset_id", options.presetId);
        if (options.titleInfo != null && options.titleInfo.text != null) {
            pickTextIntent.putExtra("text", options.titleInfo.text);
        }
        options.startActivityForResult(pickTextIntent, 1);

    }
}
