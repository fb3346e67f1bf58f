/*
 * Requests the serials the advert-compete endpoint returns for one csId and maps the array into
 * SerialEntity objects. setCsId lets one instance be sent again for another id.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

public class BitautoRecommendGetAdvertCompeteSerialApi extends BitAutoCacheBaseRequestApi<List<SerialEntity>> {

    private int csId;

    public BitautoRecommendGetAdvertCompeteSerialApi(int csId) {
        this.csId = csId;
    }

    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
        // csId is concatenated into the path as a query string instead of going through
        // UrlParamMap.
        String apiName = "/api/open/bitauto/recommend/get-advert-compete-serial.htm"+"?csId="+csId;
        return getArrayData(apiName, SerialEntity.class);
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }
}
