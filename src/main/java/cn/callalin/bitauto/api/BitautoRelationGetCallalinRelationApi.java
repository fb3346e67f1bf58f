/*
 * Fetches one McbdCarEntity from the relation endpoint, filtered by a serial ID, a car ID or both,
 * which are set through the setters before request() is called. Each ID is sent only when it is
 * positive. The default of zero therefore leaves that parameter out of the query. The cached base
 * class's getData sends the call and maps the response onto the entity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.McbdCarEntity;

/**
 * 易车 bitauto-relation-getCallalinRelation
 */
public class BitautoRelationGetCallalinRelationApi extends BitAutoCacheBaseRequestApi<McbdCarEntity> {

    private int serialId;
    private int carId;

    @Override
    public McbdCarEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        // Zero or negative IDs count as unset, so calling request() with neither set sends an
        // empty parameter map.
        if (serialId > 0) {
            paramMap.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            paramMap.put("carId", String.valueOf(carId));
        }
        return getData("/api/open/bitauto/relation/get-callalin-relation.htm", paramMap, McbdCarEntity.class);
    }

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }
}
