/*
 * Reports usage statistics in two ways. Click logs carrying brand, series and car IDs are posted
 * to server endpoints through AppConfig.execute. Named events go to EventStatistics under
 * Constant's EVENT_ID after a debug log. The two daily helpers store the last reporting date in
 * preferences, so an event fires at most once per calendar day for each key.
 */
package cn.callalin.bitauto.utils;

import android.content.Context;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.EventStatistics;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.BitautoHttpPostApi;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StatisticsUtil {
	public static void masterClick(int masterID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("bsID", "" + masterID));
		String apiUrl = "/api/open/bitauto/log/master.htm";
		click(apiUrl, params);
	}

	public static void serialClick(int masterID, int serialID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new NameValuePair("bsID", "" + masterID));
		params.add(new NameValuePair("csID", "" + serialID));
		String apiUrl = "/api/open/bitauto/log/serial.htm";
		click(apiUrl, params);
	}

	public static void carClick(int masterID, int serialID, int carID) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each finer level repeats the coarser IDs as decimal text, so a car click sends all
		// three.
		params.add(new NameValuePair("bsID", "" + masterID));
		params.add(new NameValuePair("csID", "" + serialID));
		params.add(new NameValuePair("carID", "" + carID));
		String apiUrl = "/api/open/bitauto/log/car.htm";
		click(apiUrl, params);
	}

	private static void click(final String apiUrl, final List<NameValuePair> params) {
		// The post is handed to AppConfig.execute as a Runnable; any exception inside it is logged
		// and never reaches the caller.
		AppConfig.execute(new Runnable() {

			@Override
			public void run() {
				try {
					new BitautoHttpPostApi().submitStatisticLog(apiUrl, params);
				} catch (Exception e) {
					LogUtils.d("Exception", e);
				}
			}
		});
	}

	public static void onEvent(Context context, String eventName) {
		LogUtils.d("dev", eventName);
		EventStatistics.onEvent(context, Constant.instance().EVENT_ID, eventName);
	}

	public static void onEventStart(Context context, String eventName) {
		LogUtils.d("dev", eventName);
		EventStatistics.onEventStart(context, Constant.instance().EVENT_ID, eventName);
	}

	public static void onEventEnd(Context context, String eventName) {
		LogUtils.d("dev", eventName);
		EventStatistics.onEventEnd(context, Constant.instance().EVENT_ID, eventName);
	}

	public static void onEventDuration(Context context, String key, long duration) {
		LogUtils.d("dev", key + ":" + duration);
		EventStatistics.onEventDuration(context, Constant.instance().EVENT_ID, key, duration);
	}

    /**
     * 按天统计APP的打开量
     */
    public static void statLaunchUser(Context context, UserInfoPrefs prefs) {
        if (null != context && null != prefs) {
            // Dates are compared as yyyy-MM-dd strings in the device's default time zone, so the
            // event fires on the first launch of each local day, including when nothing is stored
            // yet.
            String currDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            String lastLaunchDate = prefs.bitAutoLastLaunchTime().get();

            if (!currDate.equals(lastLaunchDate)) {
                onEvent(context, "启动用户");
                // Saving today's date after the event is sent stops repeats until the date string
                // changes.
                prefs.edit().bitAutoLastLaunchTime().put(currDate).apply();
            }
        }
    }

    /**
     * 按天统计APP用户
     *
     * @param context 上下文
     * @param key 记录日期用的键
     * @param value 事件名
     */
    public static void statUser(Context context, String key, String value) {
        if (null != context) {
            String currDate = new SimpleDateFormat("yyyy-MM-dd")
                    .format(new Date());
            // Each key keeps its own date in a dedicated preference file, so different events are
            // counted once a day independently; the empty default makes the first call fire.
            String lastLaunchDate = MiscUtils.getPrefString("__stat_user_shared_preference", key, "");

            if (!currDate.equals(lastLaunchDate)) {
                onEvent(context, value);
                MiscUtils.putPrefString("__stat_user_shared_preference", key, currDate);
            }
        }
    }

}
