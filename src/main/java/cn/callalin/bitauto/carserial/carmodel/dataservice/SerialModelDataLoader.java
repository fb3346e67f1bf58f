/*
 * Loads one model for ModelDataService by running the get-cartype-by-id request on the stored
 * model id. loadData makes that call directly and lets its exceptions reach the caller.
 */
package cn.callalin.bitauto.carserial.carmodel.dataservice;

import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetCartypeByIdApi;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;

/**
 * Loads a model with its serial for ModelDataService.
 */
class SerialModelDataLoader implements BitautoDataLoader<CarSerialTypeEntity> {
    private final int modelId;

    SerialModelDataLoader(ModelDataService dataService, int modelId) {
        this.modelId = modelId;
    }

    @Override
    public CarSerialTypeEntity loadData() throws Exception {
        return new BitautoSafeCarTypeBasicGetCartypeByIdApi(modelId).request();
    }
}
