/*
 * Turns the children inflated into this LinearLayout into mutually exclusive tab buttons. Click
 * listeners are attached once, in onFinishInflate, so only children present after inflation take
 * part; each tap first updates the selected state through selectTab and then reports the tapped
 * index and text to the listener set by setOnTabButtonClick.
 */
package cn.callalin.android.wuhan.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab buttons (its children, from the layout): a tap selects the button and tells the
 * OnTabButtonClickListener its index and text; selectTab only marks a button selected.
 */
public class TabButtonIndicator extends LinearLayout {
    public interface OnTabButtonClickListener {
        void onTabClick(int index, String tabName);
    }

    private OnTabButtonClickListener onTabButtonClickListener;

    public TabButtonIndicator(Context context) {
        super(context);
    }

    public TabButtonIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // A final copy of the loop index is captured, so each child's listener reports its own
            // index.
            final int index = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection happens before the callback, so the listener already sees the new
                    // state.
                    selectTab(index);
                    if (onTabButtonClickListener != null) {
                        // A child that is not a TextView reports a null name.
                        String name = v instanceof TextView ? ((TextView) v).getText().toString() : null;
                        onTabButtonClickListener.onTabClick(index, name);
                    }
                }
            });
        }
        // The first child starts selected without the listener being called.
        if (getChildCount() > 0) {
            selectTab(0);
        }
    }

    public void setOnTabButtonClick(OnTabButtonClickListener listener) {
        this.onTabButtonClickListener = listener;
    }

    public void selectTab(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the children leaves every button unselected.
            getChildAt(i).setSelected(i == index);
        }
    }
}
