/*
 * Fetches one brand's serials together with the brand itself. The brand id is the only query
 * value, and the reply is a single GetSerialListRsp object.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialListRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 品牌下按厂商分组的车系
 */
public class GetSerialListRequester extends McbdCacheRequester<GetSerialListRsp> {
    private final long brandId;

    public GetSerialListRequester(long brandId) {
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-grouped-serial-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        params.put("brandId", String.valueOf(brandId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<GetSerialListRsp> callback) {
        // The reply is one plain object, not a generic collection, so the Class is enough and no
        // TypeReference is needed.
        sendRequest(new McbdRequestListener<>(callback, GetSerialListRsp.class));
    }
}
