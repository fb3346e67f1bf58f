/*
 * Like button view that uses the selected state to show that a like is no longer allowed.
 * setZanble(false) selects the view, so a selector background can show the liked look. The count
 * is ignored, so this view shows no number.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

/**
 * 对赞的处理
 */
public class DetailZanViewImpl extends AppCompatTextView implements ZanView {

    public DetailZanViewImpl(Context context) {
        super(context);
    }

    public DetailZanViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setZanble(boolean zanble) {
        setSelected(!zanble);
    }

    @Override
    public void setZanCount(String zanCount) {

    }

    @Override
    public View getView() {
        return this;
    }
}
