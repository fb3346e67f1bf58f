/*
 * Keeps the home title's city label and the code behind it in step. The constructor looks up the
 * configured current code. changeCity updates both the label and cityCode only when the repository
 * knows the code, so the pair never disagrees. If the configured code is unknown, cityCode stays
 * null and the label keeps its layout text.
 */
package cn.callalin.xiaomi.android.manager;

import android.app.Activity;
import android.widget.TextView;

import cn.callalin.sdk.weizhang.city.CityRepositoryFactory;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.R;
import cn.callalin.xiaomi.android.wz.config.WzConfig;

/**
 * The city shown on the home screen's title, the one the app works for.
 */
public class CityManager {

    private final Activity activity;
    private final TextView cityText;
    /**
     * Null until a known city has been shown, so getCityCode may return null right after
     * construction.
     */
    private String cityCode;

    public CityManager(Activity activity) {
        this.activity = activity;
        this.cityText = (TextView) activity.findViewById(R.id.home_city);
        changeCity(WzConfig.currentCityCode);
    }

    public String getCityCode() {
        return cityCode;
    }

    /** Shows the city of that code; a code of no known city keeps the one shown. */
    public void changeCity(String cityCode) {
        // A null code skips the repository lookup and counts as an unknown city.
        City city = cityCode == null ? null : CityRepositoryFactory.getInstance().getCity(cityCode);
        if (city != null) {
            this.cityCode = cityCode;
            cityText.setText(city.getName());
        }
    }

    /** Back on the home screen leaves the app. */
    public void back() {
        activity.finish();
    }
}
