/*
 * Pushes the measured headerHeight to every tab listener, unless the fragment is destroyed or no
 * tab has registered yet.
 */
package tordaria;

/**
 * The header has been measured: each tab's list leaves that much room above its rows.
 */
class DelayedUpdate implements Runnable {
    private final TordaRiaDetailFragment fragment;

    DelayedUpdate(TordaRiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isDestroyed() || fragment.listeners == null) {
            return;
        }
        for (TordaRiaDetailFragment.HeaderScrollListener listener : fragment.listeners) {
            listener.setHeaderHeight(fragment.headerHeight);
        }
    }
}
