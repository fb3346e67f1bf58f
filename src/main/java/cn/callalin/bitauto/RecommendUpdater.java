/*
 * Fetches brand and series recommendations for the current city and the user's saved price range,
 * then stores both strings with a timestamp in UserInfoPrefs. It then announces the change with an
 * ordered broadcast. It runs on AppConfig's executor from BitautoInitializer.updateAllRecommend,
 * and every exception is logged and dropped, so a failed request leaves the stored values as they
 * were.
 */
package cn.callalin.bitauto;

import android.content.Intent;
import android.text.TextUtils;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpGetApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class RecommendUpdater implements Runnable {

    final UserInfoPrefs userInfoPrefs;

    RecommendUpdater(UserInfoPrefs _userInfoPrefs) {
        userInfoPrefs = _userInfoPrefs;
    }

    @Override
    public void run() {
        try {
            UrlParamMap urlParamMap = new UrlParamMap();
            urlParamMap.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());
            // The range is stored as min-max, and a side equal to 0 is treated as open and not
            // sent. For example, 10-20 sends min=10 and max=20, while 0-15 sends only max=15. A
            // value with nothing after the dash splits into one element, so reading the second
            // element throws into the final catch.
            if (!TextUtils.isEmpty(userInfoPrefs.bitAutoPriceRange().get()) && userInfoPrefs.bitAutoPriceRange().get().contains("-")) {
                String[] roundPrice = userInfoPrefs.bitAutoPriceRange().get().split("-");
                if (!"0".equals(roundPrice[0])) {
                    urlParamMap.put("min", roundPrice[0]);
                }
                if (!"0".equals(roundPrice[1])) {
                    urlParamMap.put("max", roundPrice[1]);
                }
            }
            BitautoHttpGetApi bitautoHttpApi = new BitautoHttpGetApi();
            JSONObject recommendResult = bitautoHttpApi.getAllRecommend(urlParamMap, JSONObject.class);
            // A null result skips storage and the broadcast entirely.
            if (recommendResult != null) {
                String brands = recommendResult.getString("brands");
                String serial = recommendResult.getString("serials");
                // Each field is saved with its own edit and apply.
                userInfoPrefs.edit().bitAutoRecommendBrands().put(brands).apply();
                userInfoPrefs.edit().bitAutoRecommendSerials().put(serial).apply();
                // The timestamp is local time, formatted to the second on a 24-hour clock.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentTime = sdf.format(new Date());
                userInfoPrefs.edit().bitAutoRecommendTime().put(currentTime).apply();
                // Sent as an ordered broadcast with no required permission, after all three prefs
                // are applied.
                Intent intent = new Intent(Constant.instance().ACTION_USER_INFO_CHANGED);
                AppConfig.getContext().sendOrderedBroadcast(intent, null);
            }
        } catch (InternalException e) {
            LogUtils.d("Exception", e);
        } catch (ApiException e) {
            LogUtils.d("Exception", e);
        } catch (HttpException e) {
            LogUtils.d("Exception", e);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }
}
