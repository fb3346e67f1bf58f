/*
 * Fetches dealers near a location within a city. The city code and coordinates given at
 * construction become three query values, and the reply is parsed as a list of DealerEntity.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import com.alibaba.fastjson.TypeReference;
import com.solvino.qichebaojia.lib.model.entity.DealerEntity;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 附近经销商：一个城市的经销商，近的在前
 */
public class GetNearbyDealerListRequester extends McbdCacheRequester<List<DealerEntity>> {
    private final String cityCode;
    /**
     * Mind the constructor order: longitude comes before latitude.
     */
    private final double longitude;
    private final double latitude;

    public GetNearbyDealerListRequester(String cityCode, double longitude, double latitude) {
        this.cityCode = cityCode;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    protected String initURL() {
        return "/api/open/v3/dealer/get-nearby-dealer-list.htm";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> params = new HashMap<>();
        // A null city code is put into the map as a null value.
        params.put("cityCode", cityCode);
        // Coordinates go out as Java's double text, so 116.4 becomes "116.4", and very small
        // values use exponent form, such as "1.0E-4".
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        return params;
    }

    @Override
    public void request(McbdRequestCallback<List<DealerEntity>> callback) {
        sendRequest(new McbdRequestListener<>(callback, new TypeReference<List<DealerEntity>>() {
        }.getType()));
    }
}
