/*
 * Pages through SUVs filtered by use and price. A caller creates the request, sets the cursor,
 * function and price bounds through the setters, and then calls request. request builds the query
 * and returns a CursorModel page of SerialEntity from getCursorModelData.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 易车 bitauto-SUV-SUV-searchByFunction: SUVs by their use (0 for all), beside searchByLevel.
 */
public class BitautoSuvSuvSearchByFunctionApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {

    private int cursor;
    private int function;
    private int minPrice;
    private int maxPrice;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        // Each filter is sent only when it is positive, so the default 0 means unset. A first page
        // with function 0 and no prices sends an empty query, while cursor 30 with function 2
        // sends only those two.
        if (cursor > 0) {
            paramMap.put("cursor", cursor);
        }
        if (function > 0) {
            paramMap.put("function", function);
        }
        if (minPrice > 0) {
            paramMap.put("minPrice", minPrice);
        }
        if (maxPrice > 0) {
            paramMap.put("maxPrice", maxPrice);
        }
        return getCursorModelData("/api/open/bitauto/SUV/suv-search-by-function.htm", paramMap, SerialEntity.class);
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public void setMinPrice(int minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
