/*
 * Builds a per-ad targeting filter from the JSON in an ad's extra field and answers whether that
 * ad may show for a given brand and serial. The static from method parses the brandIds and
 * serialIds arrays into two sets, which the constructor stores; shouldShowForCar then tests a
 * car's ids against those sets, and getAdItemHandler hands the wrapped ad back to callers.
 */
package com.solvino.qichebaojia.lib.model.entity;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车系过滤后的广告
 * <p/>
 * 原广告AdItemHandler对象中，位于返回的extra字段，是一串json字符串
 * <p/>
 * 格式为：{"brandIds":[],"serialIds":[]}
 * json中的brandIds和serialIds是曝光车系时，应该显示该广告的品牌和车系的id
 */
public class SerialFilteredAdItem {

    // 广告
    private AdItemHandler adItemHandler;
    // 广告展示的品牌Id
    private Set<Long> displayedBrandList = new HashSet<>();
    // 广告展示的车系Id
    private Set<Long> displayedSerialList = new HashSet<>();


    /**
     * The given sets are kept by reference and replace the field defaults, so from can pass null
     * for both when the ad has no extra.
     */
    public SerialFilteredAdItem(AdItemHandler adItemHandler, Set<Long> displayedBrandList, Set<Long> displayedSerialList) {
        this.adItemHandler = adItemHandler;
        this.displayedBrandList = displayedBrandList;
        this.displayedSerialList = displayedSerialList;
    }

    /**
     * 一个AdItemHandler是否应该显示给用户，主要逻辑如下：
     * 1. displayedBrandList和displayedSerialList都为空，说明全不设限，所有人都可看到
     * 2. brandId大于0且在displayedBrandList中，应该显示给用户
     * 3. serialId大于0且在displayedSerialList中，应该显示给用户
     */
    public boolean shouldShowForCar(long brandId, long serialId) {
        // Example: with brandIds [12] and serialIds [300], brand 12 with serial 7 shows, brand 4
        // with serial 300 shows, and brand 4 with serial 8 does not; an id of 0 or less never
        // matches its own clause.
        return
                (CollectionUtils.isEmpty(displayedBrandList) && CollectionUtils.isEmpty(displayedSerialList)) ||
                        (brandId > 0 && displayedBrandList != null && displayedBrandList.contains(brandId)) ||
                        (serialId > 0 && displayedSerialList != null && displayedSerialList.contains(serialId));
    }

    public static SerialFilteredAdItem from(AdItemHandler adItemHandler) {
        // Stays null when the handler is null or the extra JSON fails to parse, so callers must
        // handle a null result.
        SerialFilteredAdItem result = null;
        if (adItemHandler != null) {
            if (StringUtils.isNotEmpty(adItemHandler.getAdItemExtra())) {
                try {
                    JSONObject jsonObject = new JSONObject(adItemHandler.getAdItemExtra());
                    Set<Long> brandIdSet = new HashSet<>();
                    // optJSONArray returns null for an absent key, so a missing array leaves its
                    // set empty; when both end up empty, the first clause of shouldShowForCar lets
                    // every car through.
                    JSONArray brandIds = jsonObject.optJSONArray("brandIds");
                    if (brandIds != null) {
                        for (int index = 0; index < brandIds.length(); ++index) {
                            brandIdSet.add(brandIds.getLong(index));
                        }
                    }
                    Set<Long> serialIdSet = new HashSet<>();
                    JSONArray serialIds = jsonObject.optJSONArray("serialIds");
                    if (serialIds != null) {
                        for (int index = 0; index < serialIds.length(); ++index) {
                            serialIdSet.add(serialIds.getLong(index));
                        }
                    }
                    result = new SerialFilteredAdItem(adItemHandler, brandIdSet, serialIdSet);
                } catch (JSONException e) {
                    // A malformed extra or a non-numeric array element lands here and yields no
                    // item at all, unlike an empty extra.
                    e.printStackTrace();
                }
            } else {
                result = new SerialFilteredAdItem(adItemHandler, null, null);
            }
        }
        return result;
    }

    public AdItemHandler getAdItemHandler() {
        return adItemHandler;
    }

    public Set<Long> getDisplayedBrandList() {
        return displayedBrandList;
    }

    public Set<Long> getDisplayedSerialList() {
        return displayedSerialList;
    }
}
