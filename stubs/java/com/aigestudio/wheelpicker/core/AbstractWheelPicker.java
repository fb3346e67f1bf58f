/*
 * Stand-in for the wheel picker library (com.aigestudio.wheelpicker, not on Maven Central): a wheel
 * is the platform's NumberPicker over a list of texts. It tells its listener the item chosen (p)
 * and the scroll state (do_: 0 idle, 1 dragged, 2 flung); the scroll offset (f) is not reported.
 * Only the members the app calls.
 */
package com.aigestudio.wheelpicker.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractWheelPicker extends NumberPicker {

    public interface a {
        void f(float scrollOffsetY, float wheelSize);

        void p(int selectedIndex, String data);

        void do_(int state);
    }

    protected final List<String> data = new ArrayList<>();
    private a listener;

    public AbstractWheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                if (listener != null) {
                    listener.do_(scrollState);
                }
            }
        });
    }

    /** The wheel's items; the one chosen stays chosen while it is there. */
    public void setData(List<String> items) {
        data.clear();
        data.addAll(items);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, data.size() - 1));
        setDisplayedValues(data.isEmpty() ? null : data.toArray(new String[0]));
    }

    public void setOnWheelChangeListener(a listener) {
        this.listener = listener;
    }

    /** Chooses the item at the index, and tells the listener. */
    public void setItemIndex(int index) {
        setValue(index);
        notifySelected();
    }

    private void notifySelected() {
        if (listener != null && !data.isEmpty()) {
            listener.p(getValue(), data.get(getValue()));
        }
    }

    /** The space above and below the items. */
    public void setItemSpace(int itemSpace) {
        setPadding(getPaddingLeft(), itemSpace, getPaddingRight(), itemSpace);
    }

    /** A NumberPicker always shows three items. */
    public void setItemCount(int count) {
    }

    public void setTextSize(int textSize) {
        setTextSize((float) textSize);
    }

    /** The colour of the item chosen. */
    public void setCurrentTextColor(int currentTextColor) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                ((EditText) getChildAt(i)).setTextColor(currentTextColor);
            }
        }
    }
}
