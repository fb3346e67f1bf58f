/*
 * Builds a three-column grid of twelve buttons from KEYS and sends each click to one listener;
 * clicks before a listener is set are ignored.
 */
package cn.callalin.android.wallet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;

/**
 * A keyboard of digits (1-9, 0) and a delete key; the listener hears each key.
 */
public class NumberKeyboardView extends GridLayout {
    /**
     * Index i lands in row i / 3, column i % 3, so "0" at index 10 sits in row 3, column 1, under
     * the 8. The empty entry becomes a disabled blank.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};

    private OnKeyboardListener listener;

    public NumberKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        for (int i = 0; i < KEYS.length; i++) {
            final String key = KEYS[i];
            Button button = new Button(context);
            button.setText(key);
            button.setEnabled(key.length() > 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    // One-character keys are digits, turned into numbers by subtracting '0' ("7"
                    // gives 7); the longer key means delete.
                    if (key.length() == 1) {
                        listener.onNumber(key.charAt(0) - '0');
                    } else {
                        listener.onDelete();
                    }
                }
            });
            // Weight 1 with width 0 shares the width equally among the three columns.
            LayoutParams params = new LayoutParams(spec(i / 3, 1f), spec(i % 3, 1f));
            params.width = 0;
            addView(button, params);
        }
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public interface OnKeyboardListener {
        void onNumber(int number);

        void onDelete();
    }
}
