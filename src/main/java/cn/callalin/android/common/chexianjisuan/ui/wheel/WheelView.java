/*
 * Adapts NumberPicker to the wheel API. The picker's range is 0 to count − 1, so its value is the
 * row index that getCurrentItem and setCurrentItem use. Value changes from the picker go to every
 * listener that was added.
 */
package cn.callalin.android.common.chexianjisuan.ui.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/** A wheel that picks one row of its adapter, on the platform's number picker. */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Blocks the picker's inner text field from taking focus, so rows are picked by turning
        // and not by typing.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Listeners run in the order they were added, on the thread that changed the
                // value.
                for (OnWheelChangedListener listener : changingListeners) {
                    listener.onChanged(WheelView.this, oldVal, newVal);
                }
            }
        });
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        // The texts are copied once, so a later change to the adapter needs another setViewAdapter
        // call.
        String[] texts = new String[adapter.getItemsCount()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItemText(i).toString();
        }
        // Clearing first keeps the old texts, which may be a different length, from being paired
        // with the new range while min and max change.
        setDisplayedValues(null);
        setMinValue(0);
        // An empty adapter gives the range 0 to 0 with no texts, so the picker shows a plain 0 and
        // getCurrentItem returns 0.
        setMaxValue(Math.max(0, texts.length - 1));
        setDisplayedValues(texts.length == 0 ? null : texts);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }
}
