/*
 * Keeps two personalisation switches: one for its own recommendations and one for third-party
 * programmatic ads. Each setter writes the value to SharedPreferences, then dispatches an event
 * through the JupiterManager built in init, where SyritiaEventHandler stores it as a property. It
 * then hands an upload of the properties to CallalinConfig.execute. Readers use only the
 * preferences, which default to true when never written. getInstance creates the shared instance
 * lazily, and construction registers the handler.
 */
package app.syritia;

import cn.callalin.android.jupiter.JupiterCenter;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.JupiterOptions;
import cn.callalin.android.jupiter.property.PropertyConfig;
import app.util.SharedPreferenceFactory;

import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;

/**
 * 个性化管理管理者
 */
public class SyritiaManager {

    public static final String SWITCH_KEY = "syritia_setting_switch";

    public static final String OWN_KEY = "/user/syritia/own";

    public static final String THIRD_KEY = "/user/syritia/third";

    /**
     * The preference keys used below ("_enable_own_", "_enable_third_") are separate from OWN_KEY
     * and THIRD_KEY, so the preferences and the Jupiter properties agree only through the setters.
     */
    public final SharedPreferences sharedPreferences
            = SharedPreferenceFactory.getSharedPreferences("_jupiter_syritia_");

    public JupiterManager jupiterManager;

    public static SyritiaManager instance;


    public SyritiaManager() {
        init();
    }

    public static SyritiaManager getInstance() {
        if (instance == null) {
            instance = new SyritiaManager();
        }
        return instance;
    }

    /**
     * 初始化
     */
    private void init() {
        jupiterManager = JupiterCenter.getDefault()
                .createManager(SWITCH_KEY, new JupiterOptions(), createConfig());
        // Registered once per instance; this handler is what turns each dispatched event into a
        // property value.
        jupiterManager.addHandler(new SyritiaEventHandler());
    }

    /**
     * 创建jupiter配置
     *
     * @return 返回配置内容
     */
    public static PropertyConfig createConfig() {
        PropertyConfig config = new PropertyConfig();
        config.addProperty(OWN_KEY, "个性化推荐开关");
        config.addProperty(THIRD_KEY, "程序化广告开关");
        return config;
    }

    /**
     * 触发数据上传
     */
    private void triggerUpload() {
        CallalinConfig.execute(() -> {
            try {
                // Stays null when no user is signed in, and the upload is still attempted with a
                // null token.
                String authToken = null;
                AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
                if (currentUser != null) {
                    authToken = currentUser.getAuthToken();
                }

                JupiterCenter.getDefault().upload(authToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 获取自身个性化推荐开关状态
     *
     * @return enabled == true 为打开
     */
    public boolean isOwnEnabled() {
        return sharedPreferences.getBoolean("_enable_own_", true);
    }

    /**
     * 获取第三方个性化推荐开关状态
     *
     * @return enabled == true 为打开
     */
    public boolean isThirdEnabled() {
        return sharedPreferences.getBoolean("_enable_third_", true);
    }

    /**
     * 开启个性化推荐
     *
     * @param enabled 是否开启
     */
    public void setOwnEnabled(boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk later, so an isOwnEnabled
        // call right after this sees the new value.
        sharedPreferences.edit().putBoolean("_enable_own_", enabled).apply();
        if (jupiterManager != null) {
            jupiterManager.dispatch(new SyritiaOwnEvent(enabled));
        }

        triggerUpload();
    }

    /**
     * 开启程序化广告
     *
     * @param enabled 是否开启
     */
    public void setThirdEnabled(boolean enabled) {
        sharedPreferences.edit().putBoolean("_enable_third_", enabled).apply();
        if (jupiterManager != null) {
            jupiterManager.dispatch(new ThirdPartySyritiaEvent(enabled));
        }
        triggerUpload();
    }
}
