/*
 * Null-tolerant checks for collections, maps and arrays, where null counts as empty, plus size and
 * mergeAt, which lays one list over a copy of another.
 */
package cn.callalin.android.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return !isEmpty(map);
    }

    public static <T> boolean isEmpty(T[] array) {
        return array == null || array.length == 0;
    }

    public static <T> boolean isNotEmpty(T[] array) {
        return !isEmpty(array);
    }

    public static int size(Collection<?> collection) {
        // null counts as size 0.
        return collection == null ? 0 : collection.size();
    }

    /**
     * A copy of {@code base} with {@code items} put in from {@code offset} on: items already at
     * those places are replaced, the list grows where it is shorter, the items after stay.
     */
    public static <T> List<T> mergeAt(List<T> base, List<T> items, int offset) {
        // base itself is never changed; a null base starts from an empty list.
        List<T> merged = base == null ? new ArrayList<T>() : new ArrayList<T>(base);
        if (items != null) {
            // A negative offset is treated as 0.
            int position = Math.max(0, offset);
            for (T item : items) {
                if (position < merged.size()) {
                    merged.set(position, item);
                } else {
                    // Past the end, items are appended, so gaps are never filled: base [a], items
                    // [x], offset 5 gives [a, x]. Base [a, b, c], items [x, y, z], offset 2 gives
                    // [a, b, x, y, z].
                    merged.add(item);
                }
                position++;
            }
        }
        return merged;
    }
}
