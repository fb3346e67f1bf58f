/*
 * Fetches the list of hot brands through the cached base class's getArrayData, optionally narrowed
 * by a serial ID and a min/max pair. All filters are set through setters before request(), and
 * unset ones are left out of the query.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.BrandEntity;

import java.util.List;

/**
 * 易车 bitauto-safe-car-type-basic-getAllHotBrand
 */
public class BitautoSaveCarTypeBasicGetAllHotBrandApi extends BitAutoCacheBaseRequestApi<List<BrandEntity>> {

    private int serialId;
    private String min;
    private String max;

    @Override
    public List<BrandEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // A zero or negative serial ID is treated as absent.
        if (serialId > 0) {
            urlParamMap.put("serialId", serialId);
        }
        if (StringUtils.isNotEmpty(min)) {
            urlParamMap.put("min", min);
        }
        // A max of "0" is skipped just like an empty one, while a min of "0" is still sent. For
        // example, min "5" with max "0" sends only min=5.
        if (StringUtils.isNotEmpty(max) && !"0".equals(max)) {
            urlParamMap.put("max", max);
        }
        return getArrayData("/api/open/bitauto/safe-car-type-basic/get-all-hot-brand.htm", urlParamMap, BrandEntity.class);
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }
}
