/*
 * Fetches one page of serials that match a selection condition, in a chosen sort order, either
 * through the callback path or synchronously on the calling thread. The same instance can ask for
 * later pages: call setCursor with a cursor, such as the one a ConditionSelectCarResultRsp
 * carries, before the next request.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.ApiResponse;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;

import java.util.Map;

/**
 * 条件选车结果：the serials that match the condition, a page from the cursor on, in sortType order
 * (1 attention, 2 price low first, 3 price high first).
 */
public class ConditionSelectCarResultRequester extends McbdCacheRequester<ConditionSelectCarResultRsp> {

    private final ConditionSelectCarParam param;
    private final int sortType;
    /**
     * Not final: it starts at 0 and is changed between requests through setCursor.
     */
    private long cursor;

    public ConditionSelectCarResultRequester(ConditionSelectCarParam param, int sortType) {
        this.param = param;
        this.sortType = sortType;
    }

    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-condition/search-serial.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Starts from the shared condition map, which is always a new mutable HashMap, and then
        // adds this requester's own keys.
        Map<String, String> map = ConditionSelectCarRequester.conditionParams(param);
        map.put("sortType", String.valueOf(sortType));
        // A cursor of 0 or less is not sent, so a fresh requester sends no cursor at all.
        if (cursor > 0) {
            map.put("cursor", String.valueOf(cursor));
        }
        return map;
    }

    @Override
    public void request(McbdRequestCallback<ConditionSelectCarResultRsp> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<ConditionSelectCarResultRsp>() {
        }.getType()));
    }

    /**
     * Blocks the calling thread, so call it off the UI thread.
     */
    public ConditionSelectCarResultRsp syncRequest() throws Exception {
        ApiResponse apiResponse = sendSyncRequest();
        // Only the "data" member of the answer's JSON object is parsed; the result is whatever
        // fastjson yields for it.
        return JSON.parseObject(apiResponse.getJsonObject().getString("data"), ConditionSelectCarResultRsp.class);
    }
}
