package io.zentevan.pixslider;

//Task for initializing the import of photos, runs on the ui thread
class ImportResultTask implements Runnable {

    final IntentImportTask intentImportTask;
    final String[] paths;

    //Create instance of the IntentImportTask and array of Strings (paths)
    ImportResultTask(IntentImportTask intentImportTask, String[] paths) {
        this.intentImportTask = intentImportTask;
        this.paths = paths;
    }

    /**
     * The dialog is usually already showing from the pick result, so importPhotos does not show it
     * again.
     */
    @Override
    public void run() {
        //Start crop photo task (import photos)
        intentImportTask.fragment.importPhotos(paths);
    }
}
