/*
 * Runnable that reapplies the share-icon state to the fragment's own share icon view.
 */
package tag.school;

public class TagRefreshRunnable implements Runnable {

    private final TagListFragment fragment;

    public TagRefreshRunnable(TagListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateShareIcon(fragment.shareIcon);
    }
}
