/*
 * Fetches the banner list from a fixed path with no query parameters, passing the callback to the
 * shared cached requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.BannerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner 接口
 */
public class BannerRequester extends McbdCacheRequester<List<BannerEntity>> {

    @Override
    protected String initURL() {
        return "/api/open/v3/media/get-banner-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        return new HashMap<>();
    }

    @Override
    public void request(final McbdRequestCallback<List<BannerEntity>> callback) {
        // The empty anonymous TypeReference subclass keeps the generic List<BannerEntity> type at
        // runtime, so the listener can parse the data into BannerEntity items.
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<BannerEntity>>() {
        }.getType()));
    }

}
