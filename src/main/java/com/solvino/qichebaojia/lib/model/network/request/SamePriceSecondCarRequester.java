/*
 * Fetches used-car listings for a city and price range from a separate host with its own signing
 * key, either asynchronously through the shared requester or synchronously through syncRequest.
 * syncRequest reads the list from data.itemList itself instead of relying on the listener.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 同价二手车列表
 */
public class SamePriceSecondCarRequester extends McbdCacheRequester<List<ErshouCheEntity>> {

    private String city;
    private String minPrice;
    private String maxPrice;

    public SamePriceSecondCarRequester(String city, String minPrice, String maxPrice) {
        this.city = city;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    protected String getSignKey() {
        return "OPTIMUS_SIGN_KEY_PLACEHOLDER";
    }

    @Override
    protected String getApiHost() {
        return "http://optimus.example";
    }

    @Override
    protected String initURL() {
        return "/api/mcbd/v2/same-price-car/list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        HashMap<String, String> map = new HashMap<>();
        // All three values are put as given, even when null or empty, and limit is always "3".
        map.put("city", city);
        map.put("minPrice", minPrice);
        map.put("maxPrice", maxPrice);
        map.put("limit", String.valueOf(3));
        return map;
    }

    @Override
    public void request(McbdRequestCallback<List<ErshouCheEntity>> callback) {
        // The anonymous TypeReference keeps the List<ErshouCheEntity> element type for the async
        // listener.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<ErshouCheEntity>>() {
        }.getType()));
    }

    /**
     * Returns the parsed list, or null when the response or its JSON object is absent or when
     * sending or parsing throws any exception; callers cannot tell these cases apart.
     */
    public List<ErshouCheEntity> syncRequest() {
        try {
            ApiResponse apiResponse = sendSyncRequest();
            if (apiResponse != null && apiResponse.getJsonObject() != null) {
                // 解析数据
                return JSON.parseObject(apiResponse.getJsonObject().getJSONObject("data").getString("itemList"),
                        new TypeReference<List<ErshouCheEntity>>() {
                        }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
