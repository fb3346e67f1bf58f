/*
 * Asks for the serials that compete with one serial in a city. The serial id goes into the query
 * as csId and the city id as cityId, and the cache-backed base's getData parses the reply as a
 * single SerialEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoRecommendGetCompeteSerialApi extends BitAutoCacheBaseRequestApi<SerialEntity> {

    private String cityId;
    private int serialId;

    public BitautoRecommendGetCompeteSerialApi(String cityId, int serialId) {
        this.cityId = cityId;
        this.serialId = serialId;
    }

    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        paramMap.put("csId", String.valueOf(serialId));
        paramMap.put("cityId", cityId);
        return getData(UrlParamMap.addUrlParamMap("/api/open/bitauto/recommend/get-compete-serial.htm", paramMap), SerialEntity.class);
    }
}
