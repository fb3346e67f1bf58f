/*
 * A text view that shows the like count as its text and marks "already liked" with the selected
 * state.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * The zan button of a topic card: selected once liked, with the like count as its text.
 */
public class ZanViewImpl extends AppCompatTextView implements ZanView {

    public ZanViewImpl(Context context) {
        super(context);
    }

    public ZanViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setZanble(boolean zanble) {
        // The state is the inverse of the flag: setZanble(false), meaning it can no longer be
        // liked, leaves the view selected, so a selector drawable can show the liked look.
        setSelected(!zanble);
    }

    @Override
    public void setZanCount(String zanCount) {
        // The count is shown exactly as given; any formatting is up to the caller.
        setText(zanCount);
    }

    @Override
    public View getView() {
        return this;
    }
}
