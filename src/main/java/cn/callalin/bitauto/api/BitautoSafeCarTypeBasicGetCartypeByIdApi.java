/*
 * Fetches one car model by id: carId is concatenated onto the path, and getData parses the reply
 * as a CarSerialTypeEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.CarSerialTypeEntity;

public class BitautoSafeCarTypeBasicGetCartypeByIdApi extends BitAutoCacheBaseRequestApi<CarSerialTypeEntity> {

    private int carId;

    public BitautoSafeCarTypeBasicGetCartypeByIdApi(int carId) {
        this.carId = carId;
    }

    @Override
    public CarSerialTypeEntity request() throws ApiException, HttpException, InternalException {
        return getData("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm" + "?carId=" + carId, CarSerialTypeEntity.class);
    }
}
