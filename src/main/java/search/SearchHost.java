/*
 * A single method through which callers start a search on a host, passing its flags and word id as
 * given.
 */
package search;

/**
 * A screen or fragment that runs a search for its result tabs.
 */
public interface SearchHost {
    void search(String keyword, boolean isHighlight, long wordId, boolean isUserReload);
}
