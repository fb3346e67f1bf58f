/*
 * Home-screen entry for adding a car. It inflates a layout with a large and a small add icon,
 * shows exactly one of them as the caller chooses, and opens the car editing screen when either
 * icon is tapped.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.calmetec.Statistics;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.EditCarsActivity;

public class HomeAddCarView extends LinearLayout implements View.OnClickListener {
    private View bigCarIcon;
    private View smallCarIcon;

    public HomeAddCarView(Context context) {
        super(context);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeAddCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.view_home_add_car, this);
        bigCarIcon = findViewById(R.id.iv_add_car_big);
        smallCarIcon = findViewById(R.id.iv_add_car_small);
        bigCarIcon.setOnClickListener(this);
        smallCarIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both icons share this listener, so a tap on either opens the same screen and records the
        // same statistic.
        getContext().startActivity(new Intent(getContext(), EditCarsActivity.class));
        Statistics.Home.onAddCarClick();
    }

    /**
     * Uses GONE rather than INVISIBLE so the hidden icon takes no space; true shows the big icon
     * and false shows the small one.
     */
    public void showBigIcon(boolean showBigEntry) {
        bigCarIcon.setVisibility(showBigEntry ? VISIBLE : GONE);
        smallCarIcon.setVisibility(showBigEntry ? GONE : VISIBLE);
    }
}
