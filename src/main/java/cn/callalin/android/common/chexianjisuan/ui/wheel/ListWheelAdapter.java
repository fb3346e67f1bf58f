/*
 * Keeps the list it is given, not a copy. WheelView reads the rows only in setViewAdapter, so
 * later list changes appear only after another setViewAdapter call.
 */
package cn.callalin.android.common.chexianjisuan.ui.wheel;

import java.util.List;

/** A wheel's rows from a list, each shown by its text. */
public class ListWheelAdapter implements WheelViewAdapter {

    private final List items;

    public ListWheelAdapter(List items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        // String.valueOf shows a null item as "null" instead of throwing.
        return String.valueOf(items.get(index));
    }
}
