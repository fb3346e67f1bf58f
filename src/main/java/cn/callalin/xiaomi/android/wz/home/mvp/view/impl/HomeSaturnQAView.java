package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.xiaomi.android.wz.R;

/**
 * Created only by XML inflation, since only the attribute constructor exists; it inflates the
 * question layout into itself.
 */
public class HomeSaturnQAView extends LinearLayout {
    private TextView titleView;

    public HomeSaturnQAView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.view_home_saturn_qa, this);
        titleView = (TextView) findViewById(R.id.tv_question);
    }

}
