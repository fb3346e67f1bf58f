/*
 * Fetches a serial's models in groups. The serial id is concatenated onto the path as the csID
 * query parameter, and the cache-backed base's getData parses the reply into one
 * GroupedCarTypeListResultEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;

public class BitautoSafeCarTypeBasicGetGroupedCartypeListApi extends BitAutoCacheBaseRequestApi<GroupedCarTypeListResultEntity> {

    private int serialId;

    public BitautoSafeCarTypeBasicGetGroupedCartypeListApi(int serialId) {
        this.serialId = serialId;
    }

    @Override
    public GroupedCarTypeListResultEntity request() throws ApiException, HttpException, InternalException {
        return getData("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm" + "?csID=" + serialId, GroupedCarTypeListResultEntity.class);
    }
}
