/*
 * Wraps PickText.startPosting as a Runnable so it can be posted or run later.
 */
package io.zentevan.pixslider;

class StartPostingRunnable implements Runnable {
    final PickText pickText;

    StartPostingRunnable(PickText pickText) {
        this.pickText = pickText;
    }

    @Override
    public void run() {
        pickText.startPosting();
    }
}
