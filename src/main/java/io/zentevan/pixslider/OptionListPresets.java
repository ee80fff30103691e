/*
 * Shows a preset list in which locked presets open an unlock preview, and returns the chosen
 * preset to the caller after a purchase. onCreate reads the purchase flag and effect id from the
 * intent before the base onCreate, so the base class already sees them through isPurchased. A
 * click on a locked preset remembers it. When a result comes back with data while still
 * unpurchased, the purchase state is re-read, the menu is refreshed, and the remembered preset is
 * returned with RESULT_OK.
 */
package io.zentevan.pixslider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obvotra.components.purchases.PurchaseManager;
import com.obvotra.components.items.PresetInfo;
import com.obvotra.components.presets.PresetData;
import com.obvotra.components.optionlist.PresetItem;
import com.obvotra.components.optionlist.PresetListBase;
import com.obvotra.components.favorites.Utils;

public class OptionListPresets extends PresetListBase {

    private boolean purchased = false;
    private int effectId = 0;
    
    private PresetInfo selectedItem = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the base list setup sees the correct lock state.
        purchased = getIntent().getBooleanExtra("purchased", false);
        effectId = getIntent().getIntExtra("effid", 0);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPresetSelected(PresetItem preset, Intent i) {
    }

    @Override
    protected void onLockedPresetClicked(PresetInfo item) {
        // The preview starts even for a null item; the selection is replaced only by a non-null
        // item, so an earlier choice is kept.
        UnlockHelper.startPreview(this, effectId, purchased, 4);
        if (item != null) {
            selectedItem = item;
        }
    }

    @Override
    public boolean isPurchased() {
        return purchased;
    }

    @Override
    protected void onPresetsLoaded(PresetData data) {
    }
    
    @Override
    public boolean showDefaultPreset() {
        return true;
    }
    
    @Override
    public PresetItem getDefaultPreset(Context context) {
        Utils.logDebug("OptionList", "DefaultAbs");
        // The default preset is fixed values passed positionally to PresetItem, so their order
        // must match its constructor.
        String text = "Tienne";
        String text_env_size = "548";
        String text_color = "fffff0";
        String text_path = "1147";
        String text_color2 = "";
        String bg_opacity = "1";
        String bg_path = "solid";
        String bg_color = "000000";
        String text_font = "";
        String custom_text_size = "";
        String bg_color2 = "";
        boolean is2colors = false;
        return new PresetItem(text, text_env_size, text_path, bg_path, text_color, text_color2, bg_color2, "true",
                bg_color, bg_opacity, text_font, custom_text_size, "", "false", "", "", "", is2colors);
    }

    private void handleResult(Intent data) {
        if (data != null) {
            if (!isPurchased()) {
                // The effect id is checked as a string key against the stored purchase data.
                purchased = PurchaseManager.isPurchasedInJson(this,
                        Integer.toString(effectId));
                invalidateOptionsMenu();
                // Returns and finishes whether or not the re-check found a purchase.
                returnSelection();
            }
        }
    }
    
    public void returnSelection() {
        Intent intent = new Intent();
        if (selectedItem != null) {
            // Without a remembered item, RESULT_OK is sent with an intent that has no extras.
            intent.putExtra("selected_id", selectedItem.id);
            intent.putExtra("selected_name", selectedItem.name);
        }
        setResult(RESULT_OK, intent);
        finish();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are ignored; only whether data is non-null matters.
        handleResult(data);
    }
}
