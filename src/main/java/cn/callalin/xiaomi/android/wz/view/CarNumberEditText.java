package cn.callalin.xiaomi.android.wz.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The number part of a plate: letters come out upper case; setTextChanged hears each change.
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
        setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(7)});
    }

    public void setTextChanged(TextWatcher watcher) {
        addTextChangedListener(watcher);
    }
}
