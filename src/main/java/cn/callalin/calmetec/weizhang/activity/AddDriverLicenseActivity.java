/*
 * Page holding one AddDriverLicenseFragment below two tab views. Tab clicks are passed to the
 * fragment's showTab, while the tab highlight changes only through onTabSelected. reset reaches
 * into the fragment and so needs onCreate to have run first.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.license.AddDriverLicenseFragment;
import app.license.AddLicenseResetRunnable;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;

/**
 * 添加驾照: manual entry or photo recognition, one tab each.
 */
public class AddDriverLicenseActivity extends CallalinActivity implements View.OnClickListener {

    private AddDriverLicenseFragment fragment;
    private View manualTab;
    private View photoTab;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AddDriverLicenseActivity.class);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Starts the recognition count and hint afresh.
     */
    public static void reset(AddDriverLicenseActivity activity) {
        // Throws a NullPointerException if onCreate has not yet assigned fragment.
        activity.fragment.reset();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calmetec__activity_add_driver_license);
        findViewById(R.id.add_license_back).setOnClickListener(this);
        manualTab = findViewById(R.id.add_license_tab_manual);
        photoTab = findViewById(R.id.add_license_tab_photo);
        manualTab.setOnClickListener(this);
        photoTab.setOnClickListener(this);
        // After a recreation the fragment manager restores the fragment itself, so a new one is
        // added only when none is found, which avoids two copies.
        fragment = (AddDriverLicenseFragment) getSupportFragmentManager().findFragmentById(R.id.add_license_content);
        if (fragment == null) {
            fragment = new AddDriverLicenseFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.add_license_content, fragment).commit();
        }
        // Marks the manual tab as selected on first show.
        onTabSelected(0);
        // The fragment is attached once the transaction has run.
        manualTab.post(new AddLicenseResetRunnable(this));
    }

    public void onTabSelected(int position) {
        manualTab.setSelected(position == 0);
        photoTab.setSelected(position == 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.add_license_back) {
            finish();
        } else if (id == R.id.add_license_tab_manual) {
            fragment.showTab(0);
        } else if (id == R.id.add_license_tab_photo) {
            fragment.showTab(1);
        }
    }

    @Override
    public String getStatName() {
        return "添加驾照";
    }
}
