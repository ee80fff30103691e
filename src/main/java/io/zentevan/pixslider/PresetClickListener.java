/*
 * Opens the preset list from PickText without a transition animation and passes the effect id and
 * purchase state. Its result returns to PickText under the PICK_PRESET request code.
 */
package io.zentevan.pixslider;

import android.content.Intent;
import android.view.View;

class PresetClickListener implements View.OnClickListener {
    final PickText pickText;

    PresetClickListener(PickText pickText) {
        this.pickText = pickText;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(pickText, OptionListPresets.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        i.putExtra("effid", pickText.effectId);
        i.putExtra("purchased", pickText.purchased);
        pickText.startActivityForResult(i, PickText.PICK_PRESET);
    }
}
