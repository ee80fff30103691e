package io.zentevan.pixslider;

import android.widget.Toast;

//Class that creates a toast message when memory ran out while importing photos,
//shown on the ui thread
class MemoryErrorToast implements Runnable {

    final IntentImportTask task;

    //Create instance of the IntentImportTask
    MemoryErrorToast(IntentImportTask task) {
        this.task = task;
    }

    //Create new toast message on the IntentImportTask's fragments activity and close the progress dialog
    @Override
    public void run() {
        // Closes the dialog opened for the pick result, since the import stopped before cropping
        // began.
        Toast.makeText(task.fragment.getActivity(), R.string.memory_error, Toast.LENGTH_SHORT).show();
        task.fragment.progressDialog.dismiss();
    }
}
