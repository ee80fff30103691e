package io.zentevan.pixslider;

//Task for initializing animations in RecyclerFragment
class DelayedSetupTask implements Runnable {

    final RecyclerFragment fragment;

    DelayedSetupTask(RecyclerFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Animations must exist before onSelectionChanged, so updateButtons can show the message for
     * the current count.
     */
    @Override
    public void run() {
        //RecyclerFragment initAnimations method
        fragment.initAnimations();
        //On selection changed method in the RecyclerFragment
        fragment.onSelectionChanged(fragment.getPhotoCount());
    }
}
