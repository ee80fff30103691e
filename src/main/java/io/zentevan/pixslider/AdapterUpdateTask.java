package io.zentevan.pixslider;

//Class for updating the RecyclerFragments image adapter, runs on ui thread
class AdapterUpdateTask implements Runnable {

    final CropPhotosTask task;
    final String[] results;

    //Initialize the CropPhotosTask and the paths of the cropped images
    AdapterUpdateTask(CropPhotosTask task, String[] results) {
        this.task = task;
        this.results = results;
    }

    @Override
    public void run() {
        // Original paths go with the crop results in the same order; results may hold null entries
        // past the cropped count.
        if (task.fragment.recyclerView != null
                && task.fragment.recyclerView.getAdapter() != null
                && task.paths != null)
            //Add images to the adapter
            ((ImageListAdapter) task.fragment.recyclerView.getAdapter())
                    .addImages(task.paths, results, task.fragment.isPurchased());
    }
}
