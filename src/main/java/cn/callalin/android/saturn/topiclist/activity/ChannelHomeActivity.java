/*
 * Acts as the standalone interest channel home, hosting a HomeFragment that can open on a chosen
 * channel tab. On creation it first copies the school and city chosen by the SDK's providers into
 * local storage when they differ from what is stored. It then shows the fragment for the launching
 * intent and clears the default subscribe callback. A new intent rebuilds the fragment. Back
 * presses go to the fragment first when it handles them.
 */
package cn.callalin.android.saturn.topiclist.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.fragment.HomeFragment;
import cn.callalin.android.saturn.newly.channel.manager.CityManager;
import cn.callalin.android.saturn.newly.channel.manager.SchoolManager;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeCallback;
import cn.callalin.android.saturn.newly.channel.manager.SubscribeManager;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.sdk.provider.SchoolProvider;
import cn.callalin.android.saturn.sdk.model.CityInfo;
import cn.callalin.android.saturn.sdk.model.SchoolInfo;
import cn.callalin.android.saturn.topiclist.contract.BackPressHandler;

/**
 * 独立兴趣频道首页
 */
public class ChannelHomeActivity extends CallalinActivity {
    /**
     * The HomeFragment currently shown. It is replaced on every showHomeFragment and consulted by
     * onBackPressed.
     */
    private Fragment fragment;

    /**
     * 启动入口
     *
     * @param context 上下文
     * @param defaultChannelId 默认选中的频道tab id
     */
    public static void launch(Context context, long defaultChannelId) {
        Intent intent = new Intent(context, ChannelHomeActivity.class);
        // Non-activity contexts need a new task. From an activity, CLEAR_TOP removes any
        // activities above an existing instance of this screen in the task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.putExtra("extra.default.channel.tab.id", defaultChannelId);
        context.startActivity(intent);
    }

    /**
     * 启动入口
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // -1 is also the value showHomeFragment uses when the extra is absent.
        launch(context, -1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.saturn__activity_home_refactor);

        // Storage is synced before the fragment is created.
        syncSelectedCityAndSchool();

        showHomeFragment(getIntent());
        // Passes null as the subscribe manager's default callback.
        SubscribeManager.getInstance().setDefaultCallback((SubscribeCallback) null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent builds a fresh HomeFragment for its tab id instead of reusing the
        // current one.
        showHomeFragment(intent);
    }

    private void showHomeFragment(Intent intent) {
        long defaultChannelId = -1;
        if (intent != null) {
            defaultChannelId = intent.getLongExtra("extra.default.channel.tab.id", -1);
        }

        fragment = HomeFragment.newInstance(this, defaultChannelId);

        // commitAllowingStateLoss lets the replace go through even after the activity's state has
        // been saved, accepting that this transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss();
    }

    /**
     * 同步SDK选定的学校和城市信息
     */
    private void syncSelectedCityAndSchool() {
        {
            // With nothing stored, a school counts as changed. Otherwise the provider's code, with
            // null or empty turned into "-1", is compared with the stored one. For example, stored
            // "100" and provider "100" give no change. A provider returning no model never saves
            // anything, even when the codes differ.
            SchoolProvider provider = SaturnSdk.getInstance().getConfig().schoolProvider;
            if (provider != null) {
                SchoolInfo model = provider.getSchoolInfo();
                SchoolInfo storageModel = SchoolManager.getStoredSchool();

                boolean isChanged = true;
                if (storageModel != null) {
                    String schoolCode = model != null ? model.getSchoolCode() : null;
                    schoolCode = StringUtils.isEmpty(schoolCode) ? "-1" : schoolCode;
                    isChanged = !schoolCode.equals(storageModel.getSchoolCode());
                }
                // Save, update subscription and notify happen in that order and only together.
                if (model != null && isChanged) {
                    SchoolManager.saveSchool(model);
                    SchoolManager.updateSubscribedSchool(model);
                    SchoolManager.notifySchoolChanged(model);
                }
            }
        }

        {
            // Same rule as the school block, applied to the city provider and CityManager.
            if (SaturnSdk.getInstance().getConfig().cityProvider != null) {
                // 同步城市
                CityInfo model = SaturnSdk.getInstance().getConfig().cityProvider.getCityInfo();
                CityInfo storageModel = CityManager.getStoredCity();

                boolean isChanged = true;
                if (storageModel != null) {
                    String cityCode = model != null ? model.getCityCode() : null;
                    cityCode = StringUtils.isEmpty(cityCode) ? "-1" : cityCode;
                    isChanged = !cityCode.equals(storageModel.getCityCode());
                }
                if (model != null && isChanged) {
                    CityManager.saveCity(model);
                    CityManager.updateSubscribedCity(model);
                    CityManager.notifyCityChanged(model);
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance only when it implements BackPressHandler. Its false
        // result means it did not consume the press, so default handling follows.
        if (fragment == null || !(fragment instanceof BackPressHandler)) {
            super.onBackPressed();
            return;
        }
        if (!((BackPressHandler) fragment).onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public String getStatName() {
        // The statistics page name comes from the SDK config rather than a fixed string.
        return SaturnSdk.getInstance().getConfig().homeStatName;
    }
}
