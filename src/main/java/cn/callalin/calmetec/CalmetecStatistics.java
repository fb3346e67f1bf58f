/*
 * Reports one analytics event, the opening of the violation place detail page, with no extra
 * properties and a zero value.
 */
package cn.callalin.calmetec;

import cn.callalin.android.core.utils.StatisticsUtils;

/**
 * Events of the violation place page, in its event group "weizhang-6".
 */
public final class CalmetecStatistics {

    private CalmetecStatistics() {
    }

    public static void onAddressInfoOpened() {
        StatisticsUtils.onEvent("weizhang-6", "打开-违章地点详情", null, 0L);
    }
}
