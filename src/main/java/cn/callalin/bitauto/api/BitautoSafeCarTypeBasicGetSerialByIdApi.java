/*
 * Fetches one serial by id: the id is concatenated onto the path as csID, and getData parses the
 * reply as a SerialEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoSafeCarTypeBasicGetSerialByIdApi extends BitAutoCacheBaseRequestApi<SerialEntity> {

    private int serialId;

    public BitautoSafeCarTypeBasicGetSerialByIdApi(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public SerialEntity request() throws ApiException, HttpException, InternalException {
        return getData("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm" + "?csID=" + serialId, SerialEntity.class);
    }
}
