package io.zentevan.pixslider;

import android.widget.Toast;

//Task for opening error message when image could have not been cropped, shown on ui thread
class CropErrorToast implements Runnable {

    final CropPhotosTask task;

    //Create instance of the CropPhotosTask
    CropErrorToast(CropPhotosTask task) {
        this.task = task;
    }

    //Create new toast message on the CropPhotosTask's fragments activity
    @Override
    public void run() {
        // Posted only when the activity existed; Toast must be shown from the UI thread.
        Toast.makeText(task.fragment.getActivity(), R.string.error_short, Toast.LENGTH_SHORT).show();
    }
}
