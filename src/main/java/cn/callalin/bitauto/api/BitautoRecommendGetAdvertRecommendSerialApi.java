/*
 * Requests recommended serials for a city, and type decides which extra filters go into the query.
 * Type 1 adds the price bounds, type 2 also adds historySerials, and any other type sends only
 * cityId. min, max and historySerials are set through setters before request runs.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class BitautoRecommendGetAdvertRecommendSerialApi extends
        BitAutoCacheBaseRequestApi<List<SerialEntity>> {

    private String cityId;
    private int type;
    private String min;
    private String max;
    private String historySerials;

    public BitautoRecommendGetAdvertRecommendSerialApi(String cityId, int type) {
        this.cityId = cityId;
        this.type = type;
    }


    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
        String apiName = "/api/open/bitauto/recommend/getAdvertRecommendSerial.htm";
        final UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cityId", cityId);
        // A max of "0", the open-ended value used by StaticData's price bands, is replaced with
        // "". The field itself is overwritten, so it stays "" if the instance is sent again.
        if("0".equals(max)){
            max = "";
        }
        // For example, type 2 with min "5" and max "0" sends cityId, min=5, an empty max and
        // historySerials.
        if (type == 1) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);

        } else if (type == 2) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
            urlParamMap.put("historySerials", historySerials);
        }

        return getArrayData(apiName, urlParamMap, SerialEntity.class);
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setHistorySerials(String historySerials) {
        this.historySerials = historySerials;
    }
}
