/*
 * Finishes PickText with RESULT_OK and returns the original launch extras, a TitleInfo and the
 * purchase state. The TitleInfo holds the downloaded image path, the preset id and the edit text.
 */
package io.zentevan.pixslider;

import android.app.Activity;
import android.content.Intent;

class SaveResultRunnable implements  Runnable {
    final PickText pickText;

    SaveResultRunnable(PickText pickText) {
        this.pickText = pickText;
    }

    @Override
    public void run() {
        if (pickText.progressDialog != null && pickText.progressDialog.isShowing()) {
            pickText.progressDialog.dismiss();
        }

        // The path stays null when no image file was created, and TitleInfo then carries a null
        // path.
        String imageFileString = null;
        if (pickText.imageFile != null) {
            imageFileString = pickText.imageFile.getPath();
        }

        Intent result = new Intent();
        // The launch extras are copied first, so the "purchased" extra set below overwrites the
        // value PickTextLauncher sent.
        result.putExtras(pickText.getIntent().getExtras());
        result.putExtra("text_image",
                new TitleInfo(imageFileString, pickText.presetId,
                        PickText.editText.getStringText()));
        result.putExtra("purchased", pickText.purchased);
        pickText.setResult(Activity.RESULT_OK, result);
        pickText.finish();
    }
}
