/*
 * Lists the car IDs of one series. The serial ID comes from the constructor and can be replaced
 * through setSerialId before request(). It is always sent, even when zero. The JSON response is
 * walked by hand instead of being mapped onto an entity class.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 易车 bitauto-safe-car-type-basic-getAllCar
 */
public class BitautoSafeCarTypeBasicGetAllCarApi extends BitAutoCacheBaseRequestApi<List<Integer>> {

    /**
     * 车系ID
     */
    private int serialId;

    public BitautoSafeCarTypeBasicGetAllCarApi(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public List<Integer> request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("serialId", String.valueOf(serialId));
        ApiResponse response = httpGet(UrlParamMap.addUrlParamMap("/api/open/bitauto/safe-car-type-basic/get-all-car.htm", paramMap));
        List<Integer> carIds = new ArrayList<>();
        // Reads the "data" array of the response. When that array is absent, an empty list is
        // returned rather than null.
        JSONArray carIdsArray = response.getJsonObject().getJSONArray("data");
        if (null != carIdsArray) {
            int count = carIdsArray.size();
            for (int i = 0; i < count; i++) {
                // Each element is an object whose CarID is read with fastjson's getIntValue, which
                // yields 0 for a missing key, so such an entry adds 0 to the list.
                carIds.add(carIdsArray.getJSONObject(i).getIntValue("CarID"));
            }
        }
        return carIds;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }
}
