/*
 * Requests a brand's serials grouped by factory. The brand id goes into a UrlParamMap under bsID,
 * and that map is handed with the URL constant to getArrayData, which returns the reply as a list
 * of FactoryEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.FactoryEntity;

import java.util.List;

/**
 * 易车 bitauto-safe-car-type-basic-getGroupedSerialList: a brand's serials grouped by factory
 */
public class BitautoSafeCarTypeBasicGetGroupedSerialListApi extends BitAutoCacheBaseRequestApi<List<FactoryEntity>> {

    /**
     * Sent as given, even when zero or negative.
     */
    private int bsID;

    public BitautoSafeCarTypeBasicGetGroupedSerialListApi(int bsID) {
        this.bsID = bsID;
    }

    @Override
    public List<FactoryEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("bsID", bsID);
        return getArrayData(BitautoApiUrlConstants.BITAUTO__SAFE_CAR_TYPE_BASIC__GET_GROUPED_SERIAL_LIST, urlParamMap, FactoryEntity.class);
    }
}
