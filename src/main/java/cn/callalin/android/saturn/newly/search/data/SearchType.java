package cn.callalin.android.saturn.newly.search.data;

/**
 * What a search looks for: everything, or one kind of result (the lists of SearchResult).
 */
public enum SearchType {
    ALL,
    CLUB,
    TAG,
    TOPIC,
    WENDA,
    USER;

    /** The type with this name; ALL for null or an unknown name. */
    public static SearchType from(String name) {
        if (name != null) {
            for (SearchType type : values()) {
                if (type.name().equals(name)) {
                    return type;
                }
            }
        }
        return ALL;
    }
}
