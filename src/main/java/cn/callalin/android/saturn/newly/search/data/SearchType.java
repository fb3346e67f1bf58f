/*
 * Names each kind of search with its bar hint. from() turns a stored constant name back into a
 * constant and falls back to ALL.
 */
package cn.callalin.android.saturn.newly.search.data;

/**
 * What a search looks for: everything, or one kind of result (the lists of SearchResult).
 */
public enum SearchType {
    ALL("搜索话题、问答、用户、标签"),
    CLUB("搜索车友会"),
    TAG("搜索标签"),
    TOPIC("搜索话题"),
    WENDA("搜索问答"),
    USER("搜索用户");

    /** The search bar's hint for this kind of search. */
    public final String hint;

    SearchType(String hint) {
        this.hint = hint;
    }

    /** The type with this name; ALL for null or an unknown name. */
    public static SearchType from(String name) {
        if (name != null) {
            // Matches the exact, case-sensitive constant name, so "club" yields ALL, not CLUB.
            for (SearchType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return ALL;
    }
}
