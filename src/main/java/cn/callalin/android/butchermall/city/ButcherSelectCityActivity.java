/*
 * An activity that hosts SelectCityFragment, hands it the launch intent's extras as arguments, and
 * closes with whatever result code and data the fragment reports back.
 */
package cn.callalin.android.butchermall.city;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;
import cn.callalin.android.core.config.AppConfig;

public class ButcherSelectCityActivity extends ButcherBaseActivity implements FragmentResultHost {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "选择省份";
    }

    public static Intent createIntent() {
        Intent intent = new Intent(AppConfig.getContext(), ButcherSelectCityActivity.class);
        // The fixed value 3 under "__type" reaches the fragment through its arguments in
        // onCreated.
        intent.putExtra("__type", 3);
        return intent;
    }


    @Override
    public void initExtras(Bundle bundle) {
        // An activity started without an extras bundle is finished.
        if (bundle == null){
            finish();
        }
    }

    @Override
    public void onCreated() {
        Fragment fragment = new SelectCityFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }


    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // Passes the fragment's result straight through to the caller and closes.
        setResult(resultCode, data);
        finish();
    }

}
