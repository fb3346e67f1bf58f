/*
 * Starts the fragment's background load of its items, but only while the fragment is alive and
 * still has a view.
 */
package tordaria;

/**
 * Runs once the page's view is attached: loads the profile's items in the background.
 */
class InitRunnable implements Runnable {
    private final TordaRiaDetailFragment fragment;

    InitRunnable(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed() || fragment.getView() == null) {
            return;
        }
        fragment.runBackgroundTask();
    }
}
