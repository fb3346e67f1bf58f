/*
 * Fetches one serial by its numeric id through the cached base request and maps the response into
 * a SerialEntity with getData.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoCheyouquanCarTypeBasicGetSerialByIdApi extends BitAutoCacheBaseRequestApi<SerialEntity> {

    private int serialId;

    public BitautoCheyouquanCarTypeBasicGetSerialByIdApi(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException {
        // The id is appended straight onto the path as a query string instead of going through
        // UrlParamMap.
        String apiName = "/api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id.htm" + "?serialId=" + serialId;
        return getData(apiName, SerialEntity.class);
    }

}
