/*
 * Hosts the home-page channel list: it passes the launching intent's extras into a new
 * SelectedChannelFragment, installs it with the inherited replaceFragment, and then tells
 * ChannelHomeHelper the page opened. Its statistics name comes from the Saturn SDK config.
 */
package cn.callalin.android.saturn.newly.channel.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.saturn.newly.channel.fragment.SelectedChannelFragment;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.utils.ChannelHomeHelper;
import cn.callalin.android.core.base.BaseActivity;
import cn.callalin.android.ui.framework.fragment.BaseFrameworkFragment;

/**
 * APP首页的频道列表页
 */
public class ChannelHomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing intent gives a null bundle, so the fragment is created without arguments
        // instead of failing.
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        fragment = (BaseFrameworkFragment) Fragment.instantiate(this, SelectedChannelFragment.class.getName(), bundle);
        replaceFragment(fragment);
        ChannelHomeHelper.onChannelHomeOpened();
    }

    @Override
    public String getStatName() {
        return SaturnSdk.getInstance().getConfig().statName;
    }
}
