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
        return collection == null ? 0 : collection.size();
    }

    /**
     * Keeps the first {@code offset} items of {@code base} (all of them when it is shorter) and puts
     * {@code items} after them: a page loaded again replaces itself and the pages after it.
     */
    public static <T> List<T> mergeAt(List<T> base, List<T> items, int offset) {
        List<T> merged = new ArrayList<>();
        if (base != null) {
            merged.addAll(base.subList(0, Math.max(0, Math.min(offset, base.size()))));
        }
        if (items != null) {
            merged.addAll(items);
        }
        return merged;
    }
}
