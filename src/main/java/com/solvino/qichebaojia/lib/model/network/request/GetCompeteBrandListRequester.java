/*
 * Fetches the brands listed as competitors of one brand. The brand id given at construction is the
 * only query value, and the reply is parsed as a list of BrandEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 竞争品牌
 */
public class GetCompeteBrandListRequester extends McbdCacheRequester<List<BrandEntity>> {
    /**
     * Fixed per instance, so asking about a different brand takes a new requester.
     */
    private final long brandId;

    public GetCompeteBrandListRequester(long brandId) {
        this.brandId = brandId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-compete-brand-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // Sent as decimal text without a range check, so 0 or a negative id goes out unchanged.
        params.put("brandId", String.valueOf(brandId));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<BrandEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<BrandEntity>>() {
        }.getType()));
    }
}
