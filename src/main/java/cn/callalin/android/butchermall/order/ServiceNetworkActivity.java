/*
 * Hosts the service-network list fragment and passes along whatever extras the launching intent
 * carries, as there is no newIntent helper. When the fragment reports a result, it is returned to
 * the caller and the activity finishes.
 */
package cn.callalin.android.butchermall.order;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;

/**
 * 服务网点列表
 */
public class ServiceNetworkActivity extends ButcherBaseActivity implements FragmentResultHost {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onCreated() {
        Fragment fragment = new ServiceNetworkFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }

    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        setResult(resultCode, data);
        finish();
    }

    @Override
    public String getStatName() {
        return "选择提车地点";
    }

}
