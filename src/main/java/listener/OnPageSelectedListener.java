/*
 * A single callback carrying the selected page's position.
 */
package listener;

/**
 * Told which page a pager container selected.
 */
public interface OnPageSelectedListener {
    void onPageSelected(int position);
}
