/*
 * Fetches the dealer list for one car in a city and maps the array into DealerEntity objects with
 * getArrayData. The query carries the city id, the car id and a fixed endRecord value.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DealerEntity;

import java.util.List;

public class BitautoPriceGetByCarApi extends BitAutoCacheBaseRequestApi<List<DealerEntity>> {

    private String cityId;
    private int carId;

    public BitautoPriceGetByCarApi(String cityId, int carId) {
        this.cityId = cityId;
        this.carId = carId;
    }

    @Override
    public List<DealerEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The city id is passed on exactly as the caller gave it.
        urlParamMap.put("cityId", cityId);
        // The query key is the lowercase "carid".
        urlParamMap.put("carid", String.valueOf(carId));
        // The same fixed endRecord value is sent on every request.
        urlParamMap.put("endRecord", "1000");
        String apiName = "/api/open/bitauto/price/get-by-car.htm";
        return getArrayData(apiName, urlParamMap, DealerEntity.class);
    }

}
