/*
 * Keeps the hot brand and hot serial red-dot id lists, and asks the server for new ones when
 * forced, when none were stored before, or when the last stored time is more than seven days old.
 * refreshIfNeeded leads to performRefresh and then requestHotBrandSerial, whose callback sends the
 * response to the view. Only when both id lists are non-empty does it store the time and save both
 * lists. The lists are held in static fields shared by every instance, loaded lazily from
 * preferences as JSON. brandRead and serialRead remove an id from those lists, save them again and
 * post a change event.
 */
package com.solvino.qichebaojia.lib.app.main.presenter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.main.view.IHotBrandSerialView;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.event.HotBrandRedDotChangeEvent;
import com.solvino.qichebaojia.lib.model.entity.event.HotSerialRedDotChangeEvent;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.HotBrandSerialRedDotRequester;
import com.solvino.qichebaojia.lib.model.network.response.BrandSerialRedDotRsp;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 热门品牌（车系）脚标，距上次刷新超过7天时重新请求
 */
public class HotBrandSerialPresenter extends BasePresenter<IHotBrandSerialView> {

    private static final String TAG = "HotBrandSerialPresenter";

    /**
     * This one pattern both writes the stored time and parses it back. If it changes, old stored
     * values fail to parse, the ParseException is only logged, and no refresh happens until one is
     * forced.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public HotBrandSerialPresenter() {
    }

    /**
     * 如果必须，刷新
     */
    public void refreshIfNeeded(boolean forceRefresh) {
        try {
            if (forceRefresh) {
                performRefresh();
            } else {
                // A missing or empty time means no successful refresh has been stored yet, so a
                // request is made at once.
                String time = PreferenceUtils.getString("bjRecommendRefreshTime", null);
                if (TextUtils.isEmpty(time)) {
                    performRefresh();
                } else {
                    Date refreshTime = timeFormat.parse(time);
                    // The check is strictly greater than 7: a result of 8 days refreshes, but
                    // exactly 7 does not.
                    if (DateUtils.daysBetween(refreshTime, new Date()) > 7) {
                        performRefresh();
                    }
                }
            }
        } catch (ParseException e) {
            LogUtils.i(TAG, e.getMessage());
        }
    }

    /**
     * 无论如何，一定刷新
     */
    private void performRefresh() {
        requestHotBrandSerial();
    }

    //请求热门品牌
    private void requestHotBrandSerial() {
        // If there is no current price range, nothing is requested and the view gets no callback
        // at all. Both bounds are multiplied by 10000, so a min of 10 is sent as 100000.
        PriceRange priceRange = PriceRange.getCurrentPriceRange();
        if (priceRange != null) {
            HotBrandSerialRedDotRequester brandSerialRequester = new HotBrandSerialRedDotRequester(priceRange.getMin() * 10000L, priceRange.getMax() * 10000L);
            brandSerialRequester.request(new McbdRequestCallback<BrandSerialRedDotRsp>() {
                @Override
                public void onNetError(String message) {
                    // The view may have been detached by the time the reply arrives, so each
                    // callback checks it for null. A network error reaches the view as code -1.
                    if (getView() != null) {
                        getView().onGetHotBrandSerialError(-1, message);
                    }
                }

                @Override
                public void onFailLoaded(int errorCode, String msg) {
                    if (getView() != null) {
                        getView().onGetHotBrandSerialError(errorCode, msg);
                    }
                }

                @Override
                public void onApiSuccess(BrandSerialRedDotRsp brandSerialRedDotRsp) {
                    if (getView() != null) {
                        getView().onGetHotBrandSerial(brandSerialRedDotRsp);
                    }

                    // The view always gets the response, but the time and lists are stored only
                    // when both lists are non-empty. Otherwise no time is saved, and the next
                    // non-forced call requests again.
                    if (brandSerialRedDotRsp != null
                            && !CollectionUtils.isEmpty(brandSerialRedDotRsp.getSerialIdList())
                            && !CollectionUtils.isEmpty(brandSerialRedDotRsp.getBrandIdList())) {

                        // 记录刷新时间
                        PreferenceUtils.putString("bjRecommendRefreshTime"
                                , timeFormat.format(new Date()));
                        // 记录品牌脚标
                        saveBrandList(brandSerialRedDotRsp.getBrandIdList());
                        // 记录车系脚标
                        saveSerialList(brandSerialRedDotRsp.getSerialIdList());
                    }
                }
            });
        }
    }

    /******************************************* 脚标 *******************************************/

    private static List<Long> brandIdList;
    /**
     * Both lists are static, so every presenter instance shares them. Null means the list has not
     * yet been loaded from preferences.
     */
    private static List<Long> serialIdList;

    /**
     * 品牌列表中，有个读取了，就把它删掉
     *
     * @param brandId 品牌id
     */
    public static void brandRead(long brandId) {
        // Ids of zero or less are ignored. The explicit boxing selects the remove(Object)
        // overload, which removes only the first matching id. The same list object is then saved
        // again, which also posts the change event.
        if (brandId > 0) {
            List<Long> tmpBrandIdList = getBrandIdList();
            if (tmpBrandIdList.contains(brandId)) {
                tmpBrandIdList.remove(Long.valueOf(brandId));
                saveBrandList(tmpBrandIdList);
            }
        }
    }

    /**
     * Works like brandRead, but on the serial list and its preference key.
     */
    public static void serialRead(long serialId) {
        if (serialId > 0) {
            List<Long> tmpSerialIdList = getSerialIdList();
            if (tmpSerialIdList.contains(serialId)) {
                tmpSerialIdList.remove(Long.valueOf(serialId));
                saveSerialList(tmpSerialIdList);
            }
        }
    }

    @NonNull
    public static List<Long> getBrandIdList() {
        // Preferences are read only while the cache is null. On a parse failure the stored value
        // is cleared, so the bad JSON is not read again.
        if (brandIdList == null) {
            String brundIdStr = PreferenceUtils.getString("bjRecommendBrandRedDot", null);
            if (brundIdStr != null) {
                try {
                    brandIdList = JSON.parseArray(brundIdStr, Long.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, "parse failed", e);
                    PreferenceUtils.putString("bjRecommendBrandRedDot", null);
                }
            }
        }
        // Returns the shared cached list itself, so changes made by callers affect the cache at
        // once but are not written to preferences until a save. brandRead relies on this.
        if (brandIdList == null) {
            brandIdList = new ArrayList<>();
        }
        return brandIdList;
    }

    @NonNull
    public static List<Long> getSerialIdList() {
        if (serialIdList == null) {
            String serialIdStr = PreferenceUtils.getString("bjRecommendSerialRedDot", null);
            if (serialIdStr != null) {
                try {
                    serialIdList = JSON.parseArray(serialIdStr, Long.class);
                } catch (Exception e) {
                    LogUtils.e(TAG, "parse failed", e);
                    PreferenceUtils.putString("bjRecommendSerialRedDot", null);
                }
            }
        }
        if (serialIdList == null) {
            serialIdList = new ArrayList<>();
        }
        // Callers always get a non-null list, and it is empty when nothing could be loaded.
        return serialIdList;
    }

    /**
     * A null list is ignored. Otherwise the cache takes this exact list reference, its JSON is
     * written, and a change event carrying the list is posted.
     */
    private static void saveBrandList(List<Long> brandRedDotIdList) {
        if (brandRedDotIdList != null) {
            brandIdList = brandRedDotIdList;
            PreferenceUtils.putString("bjRecommendBrandRedDot", JSON.toJSONString(brandRedDotIdList));
            //发送品牌图标变化事件
            EventUtils.send(CallalinConfig.getContext(), new HotBrandRedDotChangeEvent(brandRedDotIdList));
        }
    }

    /**
     * Same as saveBrandList, but for serials.
     */
    private static void saveSerialList(List<Long> serialRedDotIdList) {
        if (serialRedDotIdList != null) {
            serialIdList = serialRedDotIdList;
            PreferenceUtils.putString("bjRecommendSerialRedDot", JSON.toJSONString(serialRedDotIdList));
            //发送车系图标变化事件
            EventUtils.send(CallalinConfig.getContext(), new HotSerialRedDotChangeEvent(serialRedDotIdList));
        }
    }

}
