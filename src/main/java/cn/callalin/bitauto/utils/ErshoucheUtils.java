/*
 * Builds query URLs for a second-hand car list page and a car detail page, hands each one to
 * RedirectUtils.navigate, and returns what that call reports. The shorter list overloads fill in
 * missing arguments and all lead to the six-argument version. The no-argument form derives a price
 * range from saved user preferences. The price-only and series-only forms pass zero or null for
 * the rest. The four-argument form adds the current city from BitAutoAreaManager.
 */
package cn.callalin.bitauto.utils;

import android.text.TextUtils;

import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

/**
 * 二手车相关工具类
 */
public class ErshoucheUtils {

    /**
     * 跳转汽车列表页（使用当前城市）
     * @param series 车系id
     * @param seriesName 车系名
     * @param minPrice 最低价
     * @param maxPrice 最高价
     * @return 是否操作成功
     */
    public static boolean openErshoucheCarList(int series, String seriesName, String minPrice, String maxPrice) {
        // Both city values are read from the area manager at the moment of the call, so the list
        // uses whichever city is current then.
        return openErshoucheCarList(series, seriesName, minPrice, maxPrice, BitAutoAreaManager.getInstance().getCurrentCityCallalinId(),
                BitAutoAreaManager.getInstance().getCurrentCityNameCallalinId());
    }

    /**
     * 跳转到汽车列表页
     * @param minPrice 最低价
     * @param maxPrice 最高价
     * @return 是否操作成功
     */
    public static boolean openErshoucheCarList(String minPrice, String maxPrice) {
        // The six-argument builder skips series 0 and a null name, so no series filter is sent.
        return openErshoucheCarList(0, null, minPrice, maxPrice);
    }

    /**
     * 跳转到汽车列表页
     * @param series 车系id
     * @param seriesName 车系名
     */
    public static boolean openErshoucheCarList(int series, String seriesName) {
        return openErshoucheCarList(series, seriesName, null, null);
    }

    /**
     * 跳转到汽车列表页
     * @return 是否操作成功
     */
    public static boolean openErshoucheCarList() {
        String maxPrice = "";
        String minPrice = "";
        try {
            UserInfoPrefs prefs = new UserInfoPrefs(AppConfig.getContext());
            // The saved range must read "min-max"; text without a dash, or with more than one
            // dash, leaves both prices empty.
            if (!TextUtils.isEmpty(prefs.bitAutoPriceRange().get())
                    && prefs.bitAutoPriceRange().get().contains("-")) {
                String[] price = prefs.bitAutoPriceRange().get().split("-");
                if (price.length == 2) {
                    if (!"0".equals(price[0])) { //最低价
                        // The value is truncated to an int before it is multiplied by 10000, so
                        // "2.5" becomes 2 and then "20000". An end of "0" stays empty, so that
                        // side is not sent.
                        minPrice = String.valueOf((int)(Float.parseFloat(price[0])) * 10000);
                    }
                    if (!"0".equals(price[1])) { // 最高价
                        maxPrice = String.valueOf((int)(Float.parseFloat(price[1])) * 10000);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("LabelRecommendCarActivity", e.getMessage());
        }
        return openErshoucheCarList(minPrice, maxPrice);
    }

    /**
     * 跳转二手车列表页
     * @param series 车系id
     * @param seriesName 车系名
     * @param minPrice 最低价
     * @param maxPrice 最高价
     * @param callalinCityId 城市编码
     * @param cityName 城市名
     * @return 是否跳转成功
     */
    public static boolean openErshoucheCarList(int series, String seriesName, String minPrice, String maxPrice, String callalinCityId, String cityName) {
        StringBuilder sb = new StringBuilder("http://esc.nav.example/car/list");
        // isAuthCar=1 always comes first, so every later parameter can start with '&'; values are
        // appended as given, with no encoding.
        sb.append("?isAuthCar=1");
        if (series > 0) {
            sb.append("&series=" + series);
        }
        if (!TextUtils.isEmpty(seriesName)) {
            sb.append("&seriesName=" + seriesName);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            sb.append("&minPrice=" + minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            sb.append("&maxPrice=" + maxPrice);
        }
        // Unlike in the detail link, the city code and name are appended even when they are empty.
        sb.append("&cityCode=" + callalinCityId);
        sb.append("&cityName=" + cityName);
        return RedirectUtils.navigate(sb.toString());
    }

    /**
     * 跳转二手车详情页
     * @param carId 二手车id
     * @param callalinCityId 城市编码，空则不带
     * @param cityName 城市名，空则不带
     * @return 是否跳转成功
     */
    public static boolean openErshoucheCarDetail(String carId, String callalinCityId, String cityName) {
        StringBuilder sb = new StringBuilder("http://esc.nav.example/car/detail");
        sb.append("?carId=" + carId);
        if (!TextUtils.isEmpty(callalinCityId)) {
            sb.append("&cityCode=" + callalinCityId);
        }
        if (!TextUtils.isEmpty(cityName)) {
            sb.append("&cityName=" + cityName);
        }
        return RedirectUtils.navigate(sb.toString());
    }
}
