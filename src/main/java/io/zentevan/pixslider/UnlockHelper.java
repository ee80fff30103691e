/*
 * Starts PreviewVideo for result with only the effect id and purchase state, under the caller's
 * request code; OptionsItemSelectedListener passes 4.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.content.Intent;

public class UnlockHelper {

    public static void startPreview(Activity context, int effectId, boolean purchased,
                                    int previewCode) {
        Intent intent = new Intent(context, PreviewVideo.class);
        intent.putExtra("effid", effectId);
        intent.putExtra("purchased", purchased);
        context.startActivityForResult(intent, previewCode);
    }

}
