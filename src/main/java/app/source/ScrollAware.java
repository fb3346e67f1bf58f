/*
 * One-method interface reporting whether the list wants more items.
 */
package app.source;

/**
 * The list that shows the selected source: it says whether it wants more items (scrolled near its
 * end).
 */
public interface ScrollAware {
    boolean isLoading();
}
