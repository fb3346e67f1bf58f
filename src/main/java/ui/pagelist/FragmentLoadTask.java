/*
 * Runnable that, while its fragment is added, inflates the view stub once loading is allowed, and
 * while the fragment is not loaded calls onPrepareLoading, then, if allowed, marks it loaded and
 * calls onStartLoading.
 */
package ui.pagelist;

public class FragmentLoadTask implements Runnable {
    public final BaseLoadFragment owner;

    public FragmentLoadTask(BaseLoadFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.isAdded()) {
            return;
        }
        if (!owner.viewStubInflate && owner.allowLoading) {
            owner.viewStubInflate = true;
            owner.onViewStubInflate(owner.savedInstanceState);
        }
        if (!owner.loaded) {
            owner.onPrepareLoading();
            if (owner.allowLoading) {
                owner.loaded = true;
                owner.onStartLoading();
            }
        }
    }
}
