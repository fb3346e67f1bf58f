/*
 * Hosts ConditionSelectCarMainFragment in one container and routes back navigation through it.
 * launch stores the condition and the fromRecommend flag, and initVariables reads them. initViews
 * adds the fragment only when the container is empty, so a recreated activity keeps the fragment
 * already in that container. The fragment sets backEnable through setBackEnable and calls
 * onNavigationBack from its own navigation, which takes the same path as the system back key.
 */
package com.solvino.qichebaojia.lib.app.conditionselectcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;

/**
 * 条件选车页：holds ConditionSelectCarMainFragment. A condition given at launch is preselected,
 * and with fromRecommend its results show at once.
 */
public class ConditionSelectCarActivity extends BaseActivity implements ConditionSelectCarMainFragment.Listener {
    static final String EXTRA_CONDITION = "condition";
    static final String EXTRA_FROM_RECOMMEND = "from_recommend";

    private String condition;
    private boolean fromRecommend;
    /**
     * Starts true, so back leaves the page normally until the fragment turns it off.
     */
    private boolean backEnable = true;

    public static void launch(Context context, String condition, boolean fromRecommend) {
        Intent intent = new Intent(context, ConditionSelectCarActivity.class);
        intent.putExtra(EXTRA_CONDITION, condition);
        intent.putExtra(EXTRA_FROM_RECOMMEND, fromRecommend);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_select_car_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        condition = bundle.getString(EXTRA_CONDITION);
        // A missing extra gives false.
        fromRecommend = bundle.getBoolean(EXTRA_FROM_RECOMMEND, false);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The check keeps a recreated activity from adding a second fragment. commitNow adds the
        // fragment at once, before initViews returns.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_condition_select_car_activity_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_condition_select_car_activity_container,
                            ConditionSelectCarMainFragment.newInstance(null, condition, fromRecommend))
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    /**
     * While the main fragment shows results, back returns to the conditions instead of leaving.
     */
    public void setBackEnable(boolean backEnable) {
        this.backEnable = backEnable;
    }

    @Override
    public void onBackPressed() {
        // The cast expects the container to hold the main fragment; any other fragment there would
        // throw ClassCastException.
        ConditionSelectCarMainFragment fragment = (ConditionSelectCarMainFragment) getSupportFragmentManager()
                .findFragmentById(R.id.layout_condition_select_car_activity_container);
        // Back is caught only when backEnable is false and the fragment's child back stack has
        // entries. Popping one entry returns to the previous child screen. With an empty stack,
        // back goes to the normal handling even while backEnable is false.
        if (!backEnable && fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
            fragment.getChildFragmentManager().popBackStack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onNavigationBack() {
        onBackPressed();
    }

    @Override
    public String getStatName() {
        return "条件选车页";
    }
}
