/*
 * A LinearLayout holding the like count text and a row of avatars, both found in its inflated
 * children. Callers fill them through the getters once inflation is done.
 */
package cn.callalin.android.saturn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * The strip under a topic on its detail page: how many liked it and the avatars of the latest.
 */
public class ZanUserView extends LinearLayout implements SaturnView {
    private TextView countView;
    private LinearLayout avatarContainer;

    public ZanUserView(Context context) {
        super(context);
    }

    public ZanUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both lookups run only after inflation, so the getters return null on a view built in
        // code or read before this point.
        countView = (TextView) findViewById(R.id.zan_user_count);
        avatarContainer = (LinearLayout) findViewById(R.id.zan_user_avatars);
    }

    public TextView getCountView() {
        return countView;
    }

    public LinearLayout getAvatarContainer() {
        return avatarContainer;
    }

    @Override
    public View getView() {
        return this;
    }
}
