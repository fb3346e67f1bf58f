/*
 * Home screen of car-owner verification: a pager holds the verified-car list at index 0 and the
 * unverified-car list at index 1, and two title TextViews act as tabs. onCreate shows cached
 * verified cars at once, then loadData fetches a CarVerifyHomeModel through CarVerifyManager, and
 * onDataLoaded fills both fragments and picks the visible tab. A CarVerifyReceiver registered with
 * LocalBroadcastManager turns car, login and add-verify broadcasts into reloads, login or the add
 * flow, and onDestroy unregisters it. Tab colours follow both tab taps (selectTab) and swipes
 * (onPageSelected).
 */
package cn.callalin.xiaomi.android.wz.carverify.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.xiaomi.android.wz.view.LoadingDialog;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.ref.WeakBroadcastReceiver;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.ui.framework.http.exception.RequestException;
import cn.callalin.calmetec.StatEvents;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.carverify.fragment.UnverifiedCarListFragment;
import cn.callalin.xiaomi.android.wz.carverify.fragment.VerifiedCarListFragment;
import cn.callalin.xiaomi.android.wz.carverify.manager.CarVerifyManager;
import cn.callalin.xiaomi.android.wz.carverify.model.CarVerifyHomeModel;
import cn.callalin.xiaomi.android.wz.carverify.view.CarViewPager;
import cn.callalin.xiaomi.android.wz.util.CarVerifyPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主认证首页
 */
public class CarVerifyActivity extends CallalinActivity implements View.OnClickListener {
    private CarViewPager viewPager;
    private TextView verifiedTab;
    private TextView notVerifiedTab;
    /**
     * Created lazily by loadData and set to null by dismissLoading, so each visible load gets a
     * new dialog.
     */
    private LoadingDialog loadingDialog;
    private CarVerifyReceiver receiver;
    private VerifiedCarListFragment verifiedFragment;
    private UnverifiedCarListFragment unverifiedFragment;
    private int selectedColor;
    private int unselectedColor;

    public static void launch(Context context) {
        Intent intent = new Intent(context, CarVerifyActivity.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_verify_home);
        initTitle();
        // The pager and fragments must exist before loadData runs, because loadData writes to
        // verifiedFragment immediately.
        initViewPager();
        loadData(true);
        // Registered after the first load has started; broadcasts from here on trigger reloads
        // that show no dialog.
        initReceiver();
    }

    private void initTitle() {
        verifiedTab = (TextView) findViewById(R.id.tv_verified);
        notVerifiedTab = (TextView) findViewById(R.id.tv_not_verify);
        verifiedTab.setOnClickListener(this);
        notVerifiedTab.setOnClickListener(this);
        findViewById(R.id.iv_left).setOnClickListener(this);
        selectedColor = getResources().getColor(R.color.wz__title_text_selected_color);
        unselectedColor = getResources().getColor(R.color.wz__title_text_un_selected_color);
    }

    private void initViewPager() {
        List<Fragment> listFragments = new ArrayList<>();
        viewPager = (CarViewPager) findViewById(R.id.view_pager);
        verifiedFragment = new VerifiedCarListFragment();
        unverifiedFragment = new UnverifiedCarListFragment();
        // The order of this list fixes the tab indices used throughout: 0 is verified, 1 is
        // unverified.
        listFragments.add(verifiedFragment);
        listFragments.add(unverifiedFragment);
        cn.callalin.xiaomi.android.wz.carverify.adapter.CarVerifyPagerAdapter adapter = new cn.callalin.xiaomi.android.wz.carverify.adapter.CarVerifyPagerAdapter(getSupportFragmentManager(), listFragments);
        viewPager.setAdapter(adapter);

        // Before any server response, page 1 is preselected if preferences never recorded a
        // verified car or nobody is logged in; otherwise the pager stays on page 0. onDataLoaded
        // later overrides this choice.
        boolean isShow = CarVerifyPreferences.hasVerifiedCar();
        if (!isShow || AccountManager.getInstance().getCurrentUser() == null) {
            selectTab(1);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab colours in step with swipes; selectTab is not called here, so
                // swipes log no tab-selection event.
                updateTabColors(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * showLoading is true only for the first load from onCreate; receiver-driven reloads pass
     * false, so they show no dialog and fail without a toast.
     */
    private void loadData(boolean showLoading) {
        // Cached cars fill the verified list while the request is in flight.
        verifiedFragment.setData(CarVerifyManager.getInstance().getCachedVerifiedCars());
        if (showLoading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
            }
            loadingDialog.showLoading("努力加载中...");
        }
        CarVerifyManager.getInstance().loadCarVerifyData(new cn.callalin.android.ui.framework.http.callback.HostCallback(this) {
            @Override
            public void onApiSuccess(@NonNull Object data) {
                handleSuccess((CarVerifyHomeModel) data);
            }

            // Fills the tabs first and then closes the dialog, both through the activity returned
            // by getHost().
            public void handleSuccess(@NonNull CarVerifyHomeModel data) {
                ((CarVerifyActivity) getHost()).onDataLoaded(data);
                ((CarVerifyActivity) getHost()).dismissLoading();
            }

            @Override
            public void onApiFailure(RequestException e) {
                ((CarVerifyActivity) getHost()).dismissLoading();
                // Only the first, dialog-backed load reports a failure and calls
                // setNoScroll(false); background reloads leave the pager's scroll setting
                // unchanged.
                if (showLoading) {
                    ToastUtils.toast("数据加载失败，请重试");
                    viewPager.setNoScroll(false);
                }
            }
        });
    }

    /**
     * Six local actions; CarVerifyReceiver.onReceive maps each one to loadData(false), login or
     * addCarVerify.
     */
    private void initReceiver() {
        receiver = new CarVerifyReceiver(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE");
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.CAR_VERIFY_LOGIN");
        intentFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter.addAction("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY");
        intentFilter.addAction("cn.callalin.calmetec.ACTION_ADD_CAR");
        intentFilter.addAction("cn.callalin.calmetec.ACTION_UPDATE_CAR");
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
    }


    /**
     * Does nothing when there is no dialog; clearing the field makes the next visible load create
     * a new one.
     */
    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * Smooth-scrolls the pager, recolours the tabs and logs the choice; any non-zero index logs
     * the unverified-tab event.
     */
    private void selectTab(int index) {
        viewPager.setCurrentItem(index, true);
        updateTabColors(index);
        if (index == 0) {
            StatEvents.CarVerifyEvents.onVerifiedTabSelected();
        } else {
            StatEvents.CarVerifyEvents.onNotVerifiedTabSelected();
        }
    }

    private void updateTabColors(int index) {
        verifiedTab.setTextColor(index == 0 ? selectedColor : unselectedColor);
        notVerifiedTab.setTextColor(index == 1 ? selectedColor : unselectedColor);
    }

    @Override
    public String getStatName() {
        return "车主认证";
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_verified) {
            selectTab(0);
        } else if (v.getId() == R.id.tv_not_verify) {
            selectTab(1);
        }
    }

    /**
     * Reached through the ADD_CAR_VERIFY broadcast. A logged-in user may verify at most two cars:
     * with a count of 1 the edit screen opens, with 2 a toast refuses. A logged-out user is sent
     * to login instead.
     */
    private void addCarVerify() {
        StatEvents.CarVerifyEvents.onAddCarVerify();
        if (AccountManager.getInstance().getCurrentUser() != null) {
            if (CarVerifyManager.getInstance().getVerifiedCarCount() < 2) {
                CarVerifyEditActivity.launch(this);
            } else {
                ToastUtils.toast("亲,最多验证两辆车哦");
            }
        } else {
            login();
        }
    }

    /**
     * When isEmpty reports no verified cars, the verified tab is hidden, the other tab is renamed
     * "车主认证", setNoScroll(true) is called and page 1 is selected. Otherwise the preference flag is
     * set so later launches skip the forced page-1 choice, the tab labels are restored and page 0
     * is selected. The flag is only ever set to true here.
     */
    private void onDataLoaded(CarVerifyHomeModel data) {
        if (cn.callalin.android.core.utils.CollectionUtils.isEmpty(data.getVerifiedCars())) {
            verifiedTab.setVisibility(View.GONE);
            notVerifiedTab.setText("车主认证");
            viewPager.setNoScroll(true);
            selectTab(1);
        } else {
            CarVerifyPreferences.setHasVerifiedCar(true);
            verifiedTab.setVisibility(View.VISIBLE);
            notVerifiedTab.setText("未认证车");
            viewPager.setNoScroll(false);
            selectTab(0);
        }
        verifiedFragment.setData(data.getVerifiedCars());
        unverifiedFragment.setData(data.getCars());
    }


    @Override
    protected void onDestroy() {
        // Pairs with initReceiver; without this call LocalBroadcastManager keeps the registration
        // and would keep delivering to this activity after it is destroyed.
        super.onDestroy();
        loadingDialog = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    private void login() {
        AccountManager.getInstance().login(this, CheckType.FALSE, 0, "车主认证");
    }

    /**
     * A static nested class holds no implicit reference to the activity; it reaches the activity
     * only through get().
     */
    private static final class CarVerifyReceiver extends WeakBroadcastReceiver<CarVerifyActivity> {

        public CarVerifyReceiver(CarVerifyActivity instanceOfContext) {
            super(instanceOfContext);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The update, logged-in, add-car and update-car actions all trigger a reload without a
            // dialog. CAR_VERIFY_LOGIN starts login, ADD_CAR_VERIFY starts the add flow, and any
            // other action is ignored.
            if ("cn.callalin.xiaomi.android.wz.CAR_VERIFY_UPDATE".equals(action)) {
                get().loadData(false);
            } else if ("cn.callalin.xiaomi.android.wz.CAR_VERIFY_LOGIN".equals(action)) {
                get().login();
            } else if ("cn.callalin.android.account.ACTION_LOGINED".equals(action)) {
                get().loadData(false);
            } else if ("cn.callalin.xiaomi.android.wz.ADD_CAR_VERIFY".equals(action)) {
                get().addCarVerify();
            } else if ("cn.callalin.calmetec.ACTION_ADD_CAR".equals(action)) {
                get().loadData(false);
            } else if ("cn.callalin.calmetec.ACTION_UPDATE_CAR".equals(action)) {
                get().loadData(false);
            }
        }
    }
}
