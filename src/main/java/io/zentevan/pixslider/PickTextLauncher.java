/*
 * Opens PickText for result under ADD_TEXT and passes it the Options effect id, purchase state, HD
 * flag and preset id. The current title text is added only when a title with non-null text exists;
 * otherwise that extra is absent.
 */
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
        pickTextIntent.putExtra("HD", options.hdVideo);
        pickTextIntent.putExtra("preset_id", options.presetId);
        if (options.titleText != null && options.titleText.text != null) {
            pickTextIntent.putExtra("text", options.titleText.text);
        }
        options.startActivityForResult(pickTextIntent, Options.ADD_TEXT);

    }
}
