/*
 * An EditText whose filters upper-case typed letters and cap the text at seven characters, plus a
 * wrapper that forwards text events to a given watcher. The wrapper keeps the text as it was
 * before each change and forwards afterTextChanged only when the text now differs, so setting
 * identical text never reaches the watcher. The before and on events are always forwarded.
 */
package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number part of a plate: letters come out upper case. setTextChanged hears each change of
 * the number; setting the same number again is no change.
 */
public class CarNumberEditText extends EditText {

    public CarNumberEditText(Context context) {
        super(context);
        init();
    }

    public CarNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // setFilters replaces any filters given in XML with just these two.
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
    }

    /**
     * Each call adds one more wrapper and does not replace a watcher added earlier.
     */
    public void setTextChanged(final TextWatcher watcher) {
        addTextChangedListener(new TextWatcher() {
            private String before;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Copied to a String because s is the live buffer and changes afterwards.
                before = s.toString();
                watcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                watcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().equals(before)) {
                    watcher.afterTextChanged(s);
                }
            }
        });
    }
}
