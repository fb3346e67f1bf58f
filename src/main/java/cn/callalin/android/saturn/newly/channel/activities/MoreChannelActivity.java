/*
 * Shows the full channel list under a fixed title, in the same way as the home activity: the
 * launching intent's extras become the arguments of a MoreChannelFragment, which is placed with
 * replaceFragment.
 */
package cn.callalin.android.saturn.newly.channel.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.newly.channel.fragment.MoreChannelFragment;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.fragment.BaseFrameworkFragment;

/**
 * 更多的频道
 */
public class MoreChannelActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "车友圈频道";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent the extras are null, so the fragment gets no arguments.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        fragment = (BaseFrameworkFragment) Fragment.instantiate(this, MoreChannelFragment.class.getName(), bundle);
        replaceFragment(fragment);
    }
}
