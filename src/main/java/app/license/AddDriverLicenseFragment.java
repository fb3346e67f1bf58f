/*
 * Two-tab fragment for adding a driving license: tab 0 holds LicenseInfoFragment and tab 1 a
 * TakeLicenseFragment for photo recognition. A local broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, reports recognition results back here. The fail count is reset
 * when recognition succeeds or the user leaves the photo tab. On success the license is saved, the
 * license detail screen opens, and the host is finished.
 */
package app.license;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.calmetec.weizhang.activity.AddDriverLicenseActivity;
import cn.callalin.calmetec.weizhang.activity.DriverLicenseActivity;
import cn.callalin.calmetec.weizhang.model.DrivingLicenseEntity;

import com.callalin.takepicture.TakeLicenseFragment;

import app.calmetec.util.EventTracker;
import app.calmetec.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import storage.LicenseStorage;

import tabs.BaseTabFragment;
import tabs.FragmentDelegate;

import app.util.Logger2;

public class AddDriverLicenseFragment extends BaseTabFragment {
    public static final int REQUEST_CODE_ADD = 20001;
    public static final String TAG = "cs.c";

    /**
     * 识别失败次数
     */
    public int failCount = 0;

    public BroadcastReceiver receiver = new LicenseTakeReceiver(this);

    public void reset() {
        resetFailCount();
    }

    /**
     * Returns the fragment at pager index 1 only when the pager has at least two pages and that
     * page is a TakeLicenseFragment; otherwise it returns null, so callers must check.
     */
    @Nullable
    private TakeLicenseFragment getTakeLicenseFragment() {
        if (pagerAdapter != null
                && pagerAdapter.getCount() >= 2
                && pagerAdapter.getFragment(1) instanceof TakeLicenseFragment) {
            return (TakeLicenseFragment) pagerAdapter.getFragment(1);
        }
        return null;
    }

    public int getFailCount() {
        return failCount;
    }

    /**
     * Also clears the hint set by showRecognizeFailHint by passing an empty string to fd.
     */
    private void resetFailCount() {
        failCount = 0;
        clearFragmentHint();
        Logger2.d(TAG, "重置计数");
    }

    /**
     * Raised by LicenseTakeReceiver on each failure, which acts when the count reaches 2 and 3.
     */
    public void incrementFailCount() {
        failCount += 1;
    }

    private void clearFragmentHint() {
        if (getTakeLicenseFragment() != null) {
            getTakeLicenseFragment().fd("");
        }
    }

    public void showManualInputHint() {
        showRecognizeFailHint();
    }

    private void showRecognizeFailHint() {
        if (getTakeLicenseFragment() != null) {
            getTakeLicenseFragment().fd("识别失败,请手动输入驾照信息");
        }
    }

    @Override
    public List<? extends FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> list = new ArrayList<>();
        // The list order sets the tab indexes: index 0 is the info fragment and index 1 the photo
        // fragment, which getTakeLicenseFragment and showTab depend on.
        list.add(new FragmentDelegate(LicenseInfoFragment.class, null));
        Bundle args = new Bundle();
        args.putBoolean("key_extra_is_used_by_view_pager", true);
        args.putString("key_extra_license", "驾驶证 主页");
        list.add(new FragmentDelegate(TakeLicenseFragment.class, args));
        return list;
    }

    @Override
    public String getStatName() {
        return "添加驾照主页面";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_ADD is handled; on RESULT_OK the host is backed out of, unless it is
        // missing or already finishing.
        switch (requestCode) {
            case REQUEST_CODE_ADD:
                if (resultCode == Activity.RESULT_OK) {
                    Logger2.d(TAG, "用户新增车辆后在编辑车辆界面 saved");
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().onBackPressed();
                    }
                } else {
                    Logger2.d(TAG, "用户返回 添加车辆界面");
                }

                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter("ACTION_TAKE_LICENSE_FINISH");
        intentFilter.addAction("ACTION_TAKE_LICENSE_TAKE_PICTURE");
        intentFilter.addAction("ACTION_TAKE_LICENSE_ALBUM");
        intentFilter.addAction("ACTION_TAKE_LICENSE_FAIL");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(receiver);
    }

    @Override
    public void onPageSelected(int position) {
        // The cast assumes the host is an AddDriverLicenseActivity, and tab changes are passed on
        // to it.
        AddDriverLicenseActivity activity = (AddDriverLicenseActivity) getActivity();
        if (activity == null) {
            return;
        }
        activity.onTabSelected(position);
    }

    /**
     * Moving to index 1 hides the keyboard and records a tracking event; moving to any other tab
     * resets the fail count. Any exception is caught and only logged.
     */
    public void showTab(int index) {
        try {
            // The tab switch is skipped until both the pager and its adapter exist, but the steps
            // below still run.
            if (pagerAdapter != null && tabPager != null) {
                super.selectTab(index, null);
            }
            if (index == 1) {
                ViewUtils.hideKeyboard(this);
                EventTracker.AddCarEvents.clickTakeDrivingLicense();
            } else {
                resetFailCount();
            }
        } catch (Exception e) {
            Logger2.e(TAG, e.getMessage());
        }
    }

    /**
     * Saves the entity, opens the license detail screen with it, then finishes the host;
     * getActivity must be non-null here.
     */
    public void saveLicense(final DrivingLicenseEntity data) {
        new LicenseStorage().save(data);
        DriverLicenseActivity.start(getActivity(), data);
        getActivity().finish();
    }
}
