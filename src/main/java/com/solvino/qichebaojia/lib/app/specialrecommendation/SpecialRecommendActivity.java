/*
 * Hosts the condition result fragment for one recommendation entrance passed as a Parcelable
 * extra. launch stores the entrance, initVariables reads it back, and initViews uses its title for
 * the toolbar and its value, parsed as a condition, for a new result fragment. The fragment is
 * added only while the container is empty, so recreation keeps the restored one.
 */
package com.solvino.qichebaojia.lib.app.specialrecommendation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarFragment;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarResultFragment;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

/**
 * 专题推荐：the serials of a recommendation entry (its value is a condition string), under its
 * title.
 */
public class SpecialRecommendActivity extends BaseActivity {
    static final String EXTRA_ENTRANCE = "entrance";

    EntranceInfo entranceInfo;

    public static void launch(Activity activity, EntranceInfo entranceInfo) {
        // Without an activity or an entrance no page is started.
        if (activity == null || entranceInfo == null) {
            return;
        }
        Intent intent = new Intent(activity, SpecialRecommendActivity.class);
        intent.putExtra(EXTRA_ENTRANCE, entranceInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_result_host_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // launch stored the entrance through putExtra as a Parcelable, so it is read back the same
        // way.
        entranceInfo = bundle.getParcelable(EXTRA_ENTRANCE);
        if (entranceInfo == null) {
            // A missing entrance goes to the base class's argumentsInvalid.
            argumentsInvalid();
        }
    }

    @Override
    protected void initViews(Bundle bundle) {
        CustomToolBar toolbar = (CustomToolBar) findViewById(R.id.toolbar_condition_result_host);
        setSupportActionBar(toolbar);
        setTitle(entranceInfo.getTitle());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only an empty container gets a new fragment, so after recreation the restored one is
        // kept; commitNow puts it in place at once.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_condition_result_host_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_condition_result_host_container,
                            ConditionSelectCarResultFragment.newInstance(
                                    ConditionSelectCarFragment.parseCondition(entranceInfo.getValue())))
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "专题推荐页";
    }
}
