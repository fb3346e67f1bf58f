/*
 * Collects name-value pairs in insertion order and turns a null value into an empty string.
 */
package cn.callalin.android.share;

import java.util.ArrayList;
import java.util.List;

/**
 * The named values of a weibo upload, in the order they are added.
 */
final class ParamBuilder {
    final List<String[]> params = new ArrayList<String[]>();

    void add(String name, String value) {
        // A repeated name is kept as its own separate pair.
        params.add(new String[]{name, value == null ? "" : value});
    }
}
