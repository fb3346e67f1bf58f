/*
 * Requests hot brands and serials for an optional price range and parses the data into a
 * BrandSerialRedDotRsp through the shared cached requester; the range is fixed at construction.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.BrandSerialRedDotRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取热门品牌红点接口
 */
public class HotBrandSerialRedDotRequester extends McbdCacheRequester<BrandSerialRedDotRsp> {


    private long priceMin;
    private long priceMax;

    public HotBrandSerialRedDotRequester(long priceMin, long priceMax) {
        this.priceMin = priceMin;
        this.priceMax = priceMax;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-hot-brand-and-serial.htm";
    }


    @Override
    protected Map<String, String> initParams() {
        // A bound of 0 or less is omitted, so (0, 15) sends only priceMax=15 and (0, 0) sends no
        // price filter at all.
        Map map = new HashMap<>();
        if (priceMin > 0) {
            map.put("priceMin", priceMin + "");
        }
        if (priceMax > 0) {
            map.put("priceMax", priceMax + "");
        }
        return map;
    }

    @Override
    public void request(final McbdRequestCallback<BrandSerialRedDotRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, BrandSerialRedDotRsp.class));
    }
}
