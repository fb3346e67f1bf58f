/*
 * Hosts TopicDetailFragment full screen, passing the intent extras to it as arguments. The title
 * bar is hidden, so the title text returned here is not shown.
 */
package cn.callalin.android.saturn.refactor.detail.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.saturn.refactor.detail.fragment.TopicDetailFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.fragment.BaseFragment;

public class TopicDetailActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment field is inherited, and replaceFragment installs it. setArguments below
        // then sets the same extras again.
        fragment = (BaseFragment) Fragment.instantiate(this,
                TopicDetailFragment.class.getName(), getIntent().getExtras());
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
        getTitleBar().setVisibility(View.GONE);
    }

    @Override
    protected String getTitleText() {
        return "帖子详情";
    }
}
