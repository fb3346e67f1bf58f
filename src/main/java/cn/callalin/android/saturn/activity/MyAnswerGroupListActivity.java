/*
 * Hosts the list fragment from AnswerGroupListController below a navigation bar titled with
 * getStatName.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.controller.AnswerGroupListController;
import cn.callalin.android.saturn.ui.NavigationBarLayout;

public class MyAnswerGroupListActivity extends CallalinActivity {

    public static void start() {
        // Starts from whichever activity CoreConfig reports as current, and does nothing when
        // there is none or when FeatureGate.loginIfNeeded returns true.
        Activity currentActivity = CoreConfig.getCurrentActivity();
        if (currentActivity != null && !FeatureGate.loginIfNeeded("问答回复列表")) {
            currentActivity.startActivity(new Intent(currentActivity, MyAnswerGroupListActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_my_answer_group_list);
        NavigationBarLayout nav = (NavigationBarLayout) findViewById(R.id.nav);
        nav.setTitle(getStatName());
        nav.setImage(nav.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A new controller is made on each onCreate, and its fragment replaces anything already in
        // R.id.container.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new AnswerGroupListController().getFragment()).commit();
    }

    @Override
    public String getStatName() {
        // Also used as the navigation bar title.
        return "问答回复";
    }
}
