/*
 * Collects static helpers for the car-related entries on tag pages. Version checks compare an
 * installed package's versionName against a minimum. Each entry's visibility needs its
 * remote-config switch on, plus either a matching feature rule or a fixed package installed at
 * version 2.4.0 or later. The remaining helpers open car pages through Navigator and record
 * analytics events for clicks. The open helpers do nothing when there is no current activity or it
 * is finishing.
 */
package app.topic;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.api.data.form.CarForm;
import cn.callalin.android.saturn.data.SaturnRemoteConfig;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;

import bundling.BundlingRequest;
import saturn.events.SaturnEvents;
import navigation.Navigator;
import app.moon.RuleIdProvider;
import saturn.Logger2;
import app.saturn.ui.SaturnUtils;
import cn.callalin.android.saturn.utils.EventStatistics;

public final class SaturnCarHelper {

    public static final String TAG_SERIAL_ENTRY = "moon601";
    public static final String TAG_BRAND_ENTRY = "moon600";
    public static final String TAG_MAICHE_ENTRY = "moon602";
    public static final String FROM = "shequbiaoqian";

    /**
     * Returns false for an empty package name, an uninstalled package or a null PackageInfo;
     * otherwise true when the versionName is equal to or newer than version. For example,
     * installed 2.4.1 against 2.4.0 gives true.
     */
    public static boolean isPackageVersionAtLeast(Context context, String pkgName, String version) {
        if (TextUtils.isEmpty(pkgName)) {
            return false;
        }

        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException ignore) {
            Logger2.debug(pkgName + " not installed");
            return false;
        }

        if (packageInfo == null) {
            return false;
        }

        // A null or empty versionName makes compareVersion return -1 unless version is also empty.
        int ret = compareVersion(packageInfo.versionName, version);
        return ret >= 0;
    }

    /**
     * 比较两个版本号大小
     *
     * @param version1 version1<version2返回小于0的数，version1=version2返回0，version1>version2返回大于0的数
     */
    public static int compareVersion(String version1, String version2) {
        // Empty or null counts as the smallest version; two empty versions are equal.
        if (TextUtils.isEmpty(version1) && TextUtils.isEmpty(version2)) {
            return 0;
        }
        if (TextUtils.isEmpty(version1)) {
            return -1;
        }
        if (TextUtils.isEmpty(version2)) {
            return 1;
        }

        try {
            // Any run of non-alphanumeric characters separates segments, so 2.4.0 and 2-4_0 both
            // give three segments.
            String[] va1 = version1.split("[^a-zA-Z0-9]+");
            String[] va2 = version2.split("[^a-zA-Z0-9]+");

            int length = Math.min(va1.length, va2.length);
            // A version that runs out of segments first is smaller: 2.4 against 2.4.0 reaches i
            // equal to 2 with only the first exhausted and returns -1. Both ending together
            // returns 0.
            for (int i = 0; i <= length; i++) {
                if (i == va1.length) {
                    return i == va2.length ? 0 : -1;
                }

                if (i == va2.length) {
                    return 1;
                }

                // A segment that is not a plain integer counts as Integer.MAX_VALUE, so 4b ranks
                // above 4.
                int int1 = Integer.MAX_VALUE;
                try {
                    int1 = Integer.parseInt(va1[i]);
                } catch (Exception ignore) {
                }


                int int2 = Integer.MAX_VALUE;
                try {
                    int2 = Integer.parseInt(va2[i]);
                } catch (Exception ignore) {
                }

                // Numeric segments compare by value, not text: 2.10.0 against 2.4.0 returns 10
                // minus 4, that is 6.
                if (int1 != int2) {
                    return int1 - int2;
                }

                // Only reached when both values match, such as two non-numeric segments; those
                // then compare as strings.
                int ret = va1[i].compareTo(va2[i]);
                if (ret != 0) {
                    return ret;
                }
            }
            return 0;
        } catch (Exception e) {
            Logger2.error(e);
            return -1;
        }
    }

    /**
     * The remote switch is required in both branches; with it on, either the feature rule or the
     * installed-package check enables the entry. The brand and buying-guide checks below follow
     * the same pattern.
     */
    public static boolean canShowSerialEntry() {
        boolean isNotRemoteRestricted = SaturnRemoteConfig.shouldShowTagDetailSerialEntry();
        if (isNotRemoteRestricted && hasFeature(CallalinConfig.getContext(), TAG_SERIAL_ENTRY)) {
            return true;
        }

        return isNotRemoteRestricted && isSolvinoInstalled();
    }

    public static boolean canShowBrandEntry() {
        boolean isNotRemoteRestricted = SaturnRemoteConfig.shouldShowTagDetailBrandEntry();
        if (isNotRemoteRestricted && hasFeature(CallalinConfig.getContext(), TAG_BRAND_ENTRY)) {
            return true;
        }

        return isNotRemoteRestricted && isSolvinoInstalled();
    }

    public static boolean canShowMaicheBaodianEntry() {
        boolean isNotRemoteRestricted = SaturnRemoteConfig.shouldShowMaicheBaodianEntry();
        if (isNotRemoteRestricted && hasFeature(CallalinConfig.getContext(), TAG_MAICHE_ENTRY)) {
            return true;
        }

        return isNotRemoteRestricted && isSolvinoInstalled();
    }

    public static boolean isSolvinoInstalled() {
        return isPackageVersionAtLeast(CallalinConfig.getContext(), "com.solvino.qichebaojia", "2.4.0");
    }

    /**
     * A null context gives false without consulting RuleIdProvider.
     */
    public static boolean hasFeature(Context context, String ruleId) {
        return context != null && RuleIdProvider.getInstance().check(context, new BundlingRequest(ruleId, 1, 2));
    }

    /**
     * 打开车系详情页
     */
    public static void openSerialDetail(String extraFrom, String extraTitle, String... serialIds) {
        // No navigation happens without a live, non-finishing activity; navigation errors are
        // logged, not thrown.
        Activity ownerActivity = CallalinConfig.getCurrentActivity();
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            return;
        }

        try {
            Navigator.open("http://car.nav.app.example/car-serial/view?serialId=" + SaturnUtils.joinWithComma(serialIds) + "&serialName=" + extraTitle + "&from=" + FROM);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * 打开品牌下车系列表
     */
    public static void openSerialListByBrand(String extraFrom, String brandId, String brandName) {
        Activity ownerActivity = CallalinConfig.getCurrentActivity();
        if (ownerActivity == null || ownerActivity.isFinishing()) {
            return;
        }

        try {
            Navigator.open("http://car.nav.app.example/serial-list?brandId=" + brandId + "&from=" + FROM + "&brandName=" + brandName);
        } catch (Exception e) {
            Logger2.error(e);
        }
    }

    /**
     * Passes the same comma-joined ids as both serial and series ids. Unlike the helpers above, it
     * has no activity check and no exception handling.
     */
    public static void openSeriesView(String... serialIds) {
        String url = "http://virtual.nav.app.example/car-series/view?serialId=" + SaturnUtils.joinWithComma(serialIds) + "&csid=" + SaturnUtils.joinWithComma(serialIds) + "&fromid=" + FROM + "&from=" + FROM + "&isMcId=true";
        Navigator.open(url);
    }

    public static void onSerialBindClicked(String serialName, String... serialIds) {
        openSerialDetail("moon601", serialName, serialIds);
        SaturnEvents.onEvent("车系标签页-点击捆绑引流");
    }

    public static void onBrandBindClicked(String brandId, String brandName) {
        openSerialListByBrand("moon600", brandId, brandName);
        SaturnEvents.onEvent("品牌标签页-点击捆绑引流");
    }

    /**
     * Records a different event pair for the topic detail page than for any other location.
     * Failures in EventStatistics are printed and do not stop the navigation.
     */
    public static void onPkCarClicked(CarForm carForm, PageLocation pageLocation, long tagId) {
        if (pageLocation == PageLocation.topicDetail) {
            SaturnEvents.onEvent("话题详情页－点击PK车辆");

            try {
                EventStatistics.onEvent("话题详情页-点击PK车辆", String.valueOf(tagId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SaturnEvents.onEvent("话题列表－点击PK车辆");

            try {
                EventStatistics.onEventWithExtras("话题列表-点击PK车辆", String.valueOf(tagId), null, null, String.valueOf(carForm.getCarId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Navigation happens on both branches, after the events.
        openSeriesView(String.valueOf(carForm.getCarId()));
    }
}
