package io.zentevan.pixslider;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;

import com.obvotra.components.favorites.AppConfig;
import com.obvotra.components.favorites.Utils;

//Task for importing photos from uri's to the RecyclerFragments recyclerview, runs in the background
class IntentImportTask implements Runnable {

    final RecyclerFragment fragment;
    final Intent intent;

    //Create instance of the RecyclerFragment and Intent from it
    IntentImportTask(RecyclerFragment fragment, Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            Uri uri;
            ClipData clip = null;
            //Start new looper for this thread
            Looper.prepare();
            //Intent data (return data) should not be empty
            if (intent != null) {
                // ClipData with several picked items is read only above API 15.
                if (AppConfig.sdkVersion > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                    clip = intent.getClipData();
                    if (clip != null) {
                        Utils.logDebug("RecyclerFragment", "add_clip: " + clip.toString());
                    }
                }
                //Clip data
                if (clip == null) {
                    uri = intent.getData();
                    if (uri != null) {
                        Utils.logDebug("RecyclerFragment", "add_uri: " + uri.toString());
                    }
                } else {
                    // With clip data present the single URI is ignored, so only the clip items are
                    // read.
                    uri = null;
                }
                //Add images to the array of image objects
                String[] paths = PixsliderMainFragment.getImagePaths(fragment.getActivity(), uri, clip);
                // importPhotos shows the dialog and starts a thread, so it is handed back to the
                // UI thread.
                fragment.getActivity().runOnUiThread(new ImportResultTask(this, paths));
            }

        } catch (OutOfMemoryError e) {
            Utils.logThrowable(e);
            //Photos could not have been added due to low memory
            Utils.logError("RecyclerFragment", "Out of memory Error");
            fragment.getActivity().runOnUiThread(new MemoryErrorToast(this));
        }
    }
}
