/*
 * Edit page for one kept licence. start passes the licence as a serializable extra; onCreate turns
 * it into a DriverLicensePresenter and hands the same extras to a LicenseInfoFragment, so page and
 * fragment read one source. Delete only opens a confirm dialog, whose positive button is handled
 * by DriverLicenseDialogListener.
 */
package cn.callalin.calmetec.weizhang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import app.license.DriverLicenseDialogListener;
import app.license.LicenseInfoFragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.calmetec.R;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;
import cn.callalin.calmetec.weizhang.mvp.presenter.DriverLicensePresenter;

/**
 * 编辑驾照: the form of one kept licence, with its delete.
 */
public class DriverLicenseActivity extends CallalinActivity implements View.OnClickListener {

    private DriverLicensePresenter presenter;

    public static void start(Context context, DrivingLicenseEntity license) {
        Intent intent = new Intent(context, DriverLicenseActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(LicenseInfoFragment.KEY_EXTRA_LICENSE, license);
        context.startActivity(intent);
    }

    /**
     * Static access to the private presenter, for code outside this class that is given the
     * activity.
     */
    public static DriverLicensePresenter getPresenter(DriverLicenseActivity activity) {
        return activity.presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object license = getIntent().getSerializableExtra(LicenseInfoFragment.KEY_EXTRA_LICENSE);
        // A missing or wrongly typed extra ends the page before any layout is set, so presenter
        // stays null in that case and getPresenter returns null.
        if (!(license instanceof DrivingLicenseEntity)) {
            finish();
            return;
        }
        presenter = new DriverLicensePresenter((DrivingLicenseEntity) license);
        setContentView(R.layout.calmetec__activity_driver_license);
        findViewById(R.id.driver_license_back).setOnClickListener(this);
        findViewById(R.id.driver_license_delete).setOnClickListener(this);
        // On recreation the fragment manager restores the fragment with its arguments, so a new
        // one is made only on first creation.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, LicenseInfoFragment.class.getName(), getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.driver_license_content, fragment).commit();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.driver_license_back) {
            finish();
        } else if (id == R.id.driver_license_delete) {
            // Cancelling dismisses the dialog without any callback.
            new AlertDialog.Builder(this)
                    .setMessage(R.string.calmetec__license_delete_confirm)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DriverLicenseDialogListener(this))
                    .show();
        }
    }

    @Override
    public String getStatName() {
        return "编辑驾照";
    }
}
