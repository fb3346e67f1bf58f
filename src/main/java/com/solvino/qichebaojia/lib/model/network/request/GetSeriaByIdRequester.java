/*
 * Looks up one serial by serial id, car id or both, parsing the response data directly into a
 * SerialEntity through the shared cached requester.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据 id 获取车系接口
 */
public class GetSeriaByIdRequester extends McbdCacheRequester<SerialEntity> {

    private long serialId;
    private long carId;

    public GetSeriaByIdRequester(long serialId, long carId) {
        this.serialId = serialId;
        this.carId = carId;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/car-basic/get-serial-by-id.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        // Each id is added only when positive: (0, 77) sends just carId=77, (12, 0) sends just
        // serialId=12, and (0, 0) sends an empty map.
        Map map = new HashMap<>();
        if (serialId > 0) {
            map.put("serialId", serialId + "");
        }
        if (carId > 0) {
            map.put("carId", carId + "");
        }
        return map;
    }

    @Override
    public void request(final McbdRequestCallback<SerialEntity> callback) {
        sendRequest(new McbdRequestListener<>(callback, SerialEntity.class));
    }

}
