/*
 * Host for LicenseGuideFragment: onCreate hides the shared header view, builds the fragment from
 * the intent extras and installs it, and onActivityResult passes every result on to that fragment.
 */
package cn.callalin.xiaomi.android.wz.carverify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.calmetec.activities.WeizhangActivity;
import cn.callalin.xiaomi.android.wz.carverify.fragment.LicenseGuideFragment;

public class LicenseGuideActivity extends WeizhangActivity {

    @Override
    protected String getTitleText() {
        return "车辆认证-添加行驶证";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden before the fragment is installed, so this guide shows no title bar.
        headerView.setVisibility(View.GONE);
        contentFragment = (LicenseGuideFragment) Fragment.instantiate(this, LicenseGuideFragment.class.getName(), getIntent().getExtras());
        replaceFragment(contentFragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        contentFragment.onActivityResult(requestCode, resultCode, data);
    }
}
