/*
 * Reports advert statistics events: post queues the work through CoreConfig.execute, and doEvent
 * sends each event to OortEvent under one category and also logs it. Events are recorded only for
 * start-up ad spaces, once keyed by the ad space id and once by the advert id.
 * postStartUpImageTime turns an elapsed time into a bucketed event name before posting it.
 */
package cn.callalin.android.sdk.advert.utils;

import android.support.annotation.RestrictTo;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.stat.oort.event.OortEvent;
import cn.callalin.android.sdk.advert.bean.Ad;

@RestrictTo(RestrictTo.Scope.GROUP_ID)
public class AdEvent {

    private static final String STATISTICS_EVENT_ID = "advert";

    public static final String EVENT_START_UP_CLOSED = "开屏关闭";
    public static final String EVENT_MISS_DISPLAY = "错过展示时机";
    static final String EVENT_IMAGE_DOWNLOAD_FAIL = "图片下载失败";
    public static final String EVENT_RATIO_ERROR = "图片比例异";
    public static final String EVENT_DISPLAY_SUCCESS = "展示成功";

    public static final String EVENT_AV = "AV";
    public static final String EVENT_AC = "AC";

    /**
     * Posts with advert id 0, which doEvent skips, so only the ad space event is recorded.
     */
    public static void post(final String name, final int adSpaceId) {
        post(name, adSpaceId, 0);
    }

    public static void post(final String name, final int adSpaceId, final int advertId) {
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                doEvent(name, adSpaceId, advertId);
            }
        });
    }

    /**
     * Example: 750 ms falls in the second bucket, so the name ends with [500ms-1s); 2000 ms or
     * more goes to the last, open-ended bucket.
     */
    public static void postStartUpImageTime(int adSpaceId, int advertId, long timeInMillis) {
        String logKey = " 错过展示时间 - ";
        if (timeInMillis < 500) {
            logKey += "[0-500ms)";
        } else if (timeInMillis < 1000) {
            logKey += "[500ms-1s)";
        } else if (timeInMillis < 2 * 1000) {
            logKey += "[1-2s)";
        } else {
            logKey += "[2s-无穷)";
        }
        AdLogger.e(logKey + "," + timeInMillis);
        AdEvent.post(logKey, adSpaceId, advertId);
    }

    private static void doEvent(String name, int adSpaceId, int advertId) {
        // Ad spaces that are not start-up ones are ignored entirely, and an id of zero or less
        // skips its own event.
        if (Ad.isStartUp(adSpaceId)) {
            if (adSpaceId > 0) {
                String eventName = "广告位" + adSpaceId + "-" + name;
                OortEvent.onEvent(STATISTICS_EVENT_ID, eventName, null, 0);
                AdLogger.e("====" + eventName + "====");
            }
            if (advertId > 0) {
                String eventName = "广告" + advertId + "-" + name;
                OortEvent.onEvent(STATISTICS_EVENT_ID, eventName, null, 0);
                AdLogger.e("====" + eventName + "====");
            }
        }
    }

}
