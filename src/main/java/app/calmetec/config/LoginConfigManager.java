/*
 * Holds the parsed service config as one volatile JSONObject that every getter reads.
 * getInstance() creates the singleton once, fills it synchronously from the preference copy, then
 * schedules refresh() through CallalinConfig.execute. A parsable server answer replaces both the
 * object and the preference copy, while a failed or unparsable one leaves both alone. Until
 * something loads, the config is an empty object, so getters give empty sets, nulls or the
 * pay-type default.
 */
package app.calmetec.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashSet;
import java.util.Set;

import app.calmetec.api.LoginApi;
import app.util.Logger2;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.calmetec.entity.LoginDialogTextConfig;
import cn.callalin.calmetec.entity.OrderFastFeeConfig;
import cn.callalin.calmetec.entity.EditCarConfig;
import cn.callalin.calmetec.entity.UrlItem;

/**
 * The service config from the server (pay types, city prefixes that need the payer's name, order
 * tips, 122 login dialog texts, insurance link). The last copy is kept in preferences; the first
 * use in a process also asks the server for a fresh one in the background.
 */
public class LoginConfigManager {

    public static final String TAG = "LoginConfigManager";
    private static final String PREF_NAME = "calmetec_login_config";
    private static final String KEY_CONFIG = "config";

    private static LoginConfigManager instance;

    /**
     * apply() swaps it whole and nothing edits it, so a reader always sees one complete config;
     * volatile makes the swap visible to other threads.
     */
    private volatile JSONObject config = new JSONObject();

    /**
     * synchronized lets only one caller create the instance, so the cache load and the refresh
     * each happen once per process.
     */
    public static synchronized LoginConfigManager getInstance() {
        if (instance == null) {
            instance = new LoginConfigManager();
            // The cache is applied before the refresh is scheduled. In the other order, a quick
            // refresh could be overwritten by the older cached copy.
            instance.loadCache();
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    instance.refresh();
                }
            });
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private void loadCache() {
        String json = prefs().getString(KEY_CONFIG, null);
        if (json != null) {
            apply(json);
        }
    }

    /**
     * Fetches the config from the server; on failure the cached one stays.
     */
    public void refresh() {
        try {
            String json = new LoginApi().getLoginConfig();
            // The answer is stored only after apply() accepted it, so an unparsable answer never
            // replaces a good cached copy.
            if (json != null && apply(json)) {
                prefs().edit().putString(KEY_CONFIG, json).apply();
            }
        } catch (Exception e) {
            // Any failure, from the network or the server, is logged and swallowed, so refresh()
            // never throws to its caller.
            Logger2.w(TAG, "refresh config failed: " + e);
        }
    }

    private boolean apply(String json) {
        try {
            JSONObject parsed = JSON.parseObject(json);
            // A null parse result counts as a failure just like an exception: false is returned
            // and the current config stays.
            if (parsed != null) {
                config = parsed;
                return true;
            }
        } catch (Exception e) {
            Logger2.w(TAG, "bad config: " + e);
        }
        return false;
    }

    private Set<String> getStringSet(String key) {
        Set<String> set = new HashSet<>();
        JSONArray array = config.getJSONArray(key);
        // A missing key leaves the set empty. Null entries are skipped and duplicates collapse, so
        // ["wx", null, "wx"] gives {"wx"}.
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                String item = array.getString(i);
                if (item != null) {
                    set.add(item);
                }
            }
        }
        return set;
    }

    /**
     * City prefixes (first two digits of a decision number) whose tickets need the payer's name.
     */
    public Set<String> getCityPrefixes() {
        return getStringSet("cityPrefixes");
    }

    /**
     * Pay methods offered ("wx", "alipay"); both when the config does not say.
     */
    public Set<String> getPayTypes() {
        // Only a missing key gets the default. A key holding an empty array gives an empty set, so
        // no pay method is offered.
        if (!config.containsKey("payTypes")) {
            Set<String> both = new HashSet<>();
            both.add("wx");
            both.add("alipay");
            return both;
        }
        return getStringSet("payTypes");
    }

    public OrderFastFeeConfig getOrderFastFeeConfig() {
        // Null when the config has no "orderFastFee" entry, which includes before the first load.
        return config.getObject("orderFastFee", OrderFastFeeConfig.class);
    }

    public LoginDialogTextConfig getLoginDialogTextConfig() {
        // Null when there is no "loginDialogText" entry.
        return config.getObject("loginDialogText", LoginDialogTextConfig.class);
    }

    public UrlItem getInsurance() {
        // Null when there is no "insurance" entry.
        return config.getObject("insurance", UrlItem.class);
    }

    /** The add-car form's config; null when the config has none. */
    public EditCarConfig getAddCarConfig() {
        return config.getObject("addCar", EditCarConfig.class);
    }

    /** The edit-car form's config; null when the config has none. */
    public EditCarConfig getEditCarConfig() {
        return config.getObject("editCar", EditCarConfig.class);
    }

    /** The driver licence form's config; null when the config has none. */
    public EditCarConfig getDriverLicenseConfig() {
        return config.getObject("driverLicense", EditCarConfig.class);
    }

    /** The privacy policy's page; null when the config has none. */
    public String getPrivacyUrl() {
        return config.getString("privacyUrl");
    }
}
