package io.zentevan.pixslider;

import com.obvotra.components.image.ImageUtils;
import com.obvotra.components.favorites.Utils;

import java.io.File;

//Task for cropping image in the RecyclerFragment, runs in the background
class CropPhotosTask implements Runnable {

    final RecyclerFragment fragment;
    final String[] paths;

    //Create instance of the RecyclerFragment and String list of image paths
    CropPhotosTask(RecyclerFragment fragment, String[] paths) {
        this.fragment = fragment;
        this.paths = paths;
    }

    @Override
    public void run() {
        // Sized for all input paths; slots past the number added stay null.
        String outPaths[] = new String[paths.length];
        //Amount of added photos
        int added = paths.length;

        //There are no available photos and thus need to close the dialog
        if (paths == null || added == 0) {
            fragment.progressDialog.dismiss();
            return;
        }

        //Define maximum amount of photos
        int amount = 5 - fragment.getPhotoCount();
        //Without a purchase only the remaining free slots can be filled
        if (!fragment.isPurchased() && amount <= added)
            added = amount; //Add maximum amount of photos available
        for (int i = 0; i < added; i++) {
            String path = null;
            boolean success = false;
            if (fragment.getActivity() != null) {
                //Directory definition where the cropped (scaled) images will be saved
                File dir = Utils.getCacheDirectory(fragment.getActivity());
                path = dir.getAbsolutePath();
                // Each crop gets its own timestamped file in the cache directory.
                path = path + "/crop_" + System.currentTimeMillis() + ".png";

                //Save a scaled copy of the image
                success = ImageUtils.saveThumbnail(
                        fragment.getActivity(),
                        paths[i],
                        path,
                        1024,
                        512
                );
            }
            //Add paths to the list of image paths
            if (success) {
                outPaths[i] = path;
            } else {
                //Save image caused an error, open error message
                Utils.logError("RecyclerFragment", "Error");
                fragment.canceled = true;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(new CropErrorToast(this)); //open new toast message in ui thread
                }
                // The first failure stops the loop and sets canceled, so nothing from this batch
                // is added.
                break;
            }
        }
        // Cancel does not stop the loop; it only drops the results here once cropping ends.
        if (fragment.getActivity() != null && !fragment.canceled) {
            //Run ui thread of the RecyclerFragment to update photo adapter
            fragment.getActivity().runOnUiThread(new AdapterUpdateTask(this, outPaths));
        }
        //Close the progress dialog
        fragment.progressDialog.dismiss();
    }
}
