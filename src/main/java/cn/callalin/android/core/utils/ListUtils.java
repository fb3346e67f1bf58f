/*
 * Null-tolerant emptiness checks for collections, delegating to CollectionUtils.
 */
package cn.callalin.android.core.utils;

import java.util.Collection;

public class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtils.isEmpty(collection);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return CollectionUtils.isNotEmpty(collection);
    }
}
