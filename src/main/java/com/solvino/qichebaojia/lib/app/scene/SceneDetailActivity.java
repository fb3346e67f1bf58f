/*
 * Hosts the condition result fragment for a scene. launch puts the title and condition string into
 * the intent, initVariables reads them back, and initViews sets up the toolbar and adds a result
 * fragment built from the parsed condition. The fragment is added only while the container is
 * empty, so a recreated activity keeps the restored fragment instead of stacking a second one.
 */
package com.solvino.qichebaojia.lib.app.scene;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarFragment;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarResultFragment;
import com.solvino.qichebaojia.lib.widget.toolbar.CustomToolBar;

/**
 * 情景选车：the serials that suit a scene, whose value is a condition string (see
 * ConditionSelectCarFragment), under the scene's title.
 */
public class SceneDetailActivity extends BaseActivity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_VALUE = "value";

    String title;
    String value;

    /**
     * A requestCode above 0 waits for the page's result.
     */
    public static void launch(Activity activity, String title, String value, int requestCode) {
        // A null activity makes launch do nothing rather than fail.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SceneDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_VALUE, value);
        // A requestCode of 0 or below starts the page without waiting for a result.
        if (requestCode > 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.mcbd__condition_result_host_activity;
    }

    @Override
    protected void initVariables(Bundle bundle) {
        // Missing extras leave the fields null, and they reach setTitle and parseCondition as
        // null.
        title = bundle.getString(EXTRA_TITLE);
        value = bundle.getString(EXTRA_VALUE);
    }

    @Override
    protected void initViews(Bundle bundle) {
        CustomToolBar toolbar = (CustomToolBar) findViewById(R.id.toolbar_condition_result_host);
        setSupportActionBar(toolbar);
        setTitle(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation icon closes the page.
                finish();
            }
        });
        if (getSupportFragmentManager().findFragmentById(R.id.layout_condition_result_host_container) == null) {
            // commitNow adds the fragment synchronously, so it is in place before initViews
            // returns.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.layout_condition_result_host_container,
                            ConditionSelectCarResultFragment.newInstance(ConditionSelectCarFragment.parseCondition(value)))
                    .commitNow();
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public String getStatName() {
        return "情景选车页";
    }
}
