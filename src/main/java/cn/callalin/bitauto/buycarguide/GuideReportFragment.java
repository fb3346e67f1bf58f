/*
 * Static check that returns true when any one of four saved user prefs (plan month, price range,
 * job, era) is empty, and false only when all four are filled.
 */
package cn.callalin.bitauto.buycarguide;

import android.text.TextUtils;

import cn.callalin.bitauto.sharepref.UserInfoPrefs;

public class GuideReportFragment {

    public static boolean noSubmitPersonInfo(UserInfoPrefs userInfoPrefs) {
        return TextUtils.isEmpty(userInfoPrefs.bitAutoPlanMonth().get())||TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get())
                ||TextUtils.isEmpty(userInfoPrefs.bitAutoJob().get())|| TextUtils.isEmpty(userInfoPrefs.bitAutoEra().get());
    }
}
