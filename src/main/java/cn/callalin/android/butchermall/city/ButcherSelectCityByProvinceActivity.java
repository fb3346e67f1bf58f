/*
 * An activity that hosts SelectProvinceCityFragment and returns the fragment's result code and
 * data to its caller before closing.
 */
package cn.callalin.android.butchermall.city;

import android.content.Intent;
import android.support.v4.app.Fragment;

import cn.callalin.android.butchermall.base.ButcherBaseActivity;
import cn.callalin.android.butchermall.base.host.FragmentResultHost;
import cn.callalin.android.core.config.AppConfig;

public class ButcherSelectCityByProvinceActivity extends ButcherBaseActivity implements FragmentResultHost {

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getStatName() {
        return "选择城市";
    }

    public static Intent createIntent(int type, String province) {
        Intent intent = new Intent(AppConfig.getContext(), ButcherSelectCityByProvinceActivity.class);
        // The type and province go in as EXTRA_TYPE and EXTRA_PROVINCE; onCreated passes all
        // intent extras to the fragment as its arguments, so both arrive there.
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_PROVINCE", province);
        return intent;
    }

    @Override
    public void onCreated() {
        Fragment fragment = new SelectProvinceCityFragment();
        fragment.setArguments(getIntent().getExtras());
        replaceFragment(fragment);
    }


    @Override
    public void onFragmentResult(Fragment fragment, int resultCode, Intent data) {
        // Closes right after setting the result, so the first result reported ends the activity.
        setResult(resultCode, data);
        finish();
    }
}
