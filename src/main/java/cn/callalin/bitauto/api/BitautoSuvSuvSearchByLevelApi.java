/*
 * Searches SUV series by level and price range with cursor-based paging, returning a CursorModel
 * of SerialEntity from the cached base class's getCursorModelData. Callers set the filters through
 * the setters, along with the cursor for later pages, before each request(). Every numeric filter
 * is sent only when positive, and the level only when it is non-empty.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 易车 bitauto-SUV-SUV-searchByLevel
 */
public class BitautoSuvSuvSearchByLevelApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {

    /**
     * 起始值
     */
    private int cursor;
    /**
     * SUV级别
     */
    private String level;
    /**
     * 最小价格
     */
    private int mixPrice;
    /**
     * 最大价格
     */
    private int maxPrice;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        UrlParamMap paramMap = new UrlParamMap();
        // A cursor of 0, the default, omits the parameter, so the first request carries no cursor
        // at all.
        if (cursor > 0) {
            paramMap.put("cursor", cursor);
        }
        if (StringUtils.isNotEmpty(level)) {
            paramMap.put("level", level);
        }
        if (mixPrice > 0) {
            // The mixPrice field is sent under the query name minPrice.
            paramMap.put("minPrice", mixPrice);
        }
        if (maxPrice > 0) {
            paramMap.put("maxPrice", maxPrice);
        }
        return getCursorModelData("/api/open/bitauto/SUV/suv-search-by-level.htm", paramMap, SerialEntity.class);
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMixPrice(int mixPrice) {
        this.mixPrice = mixPrice;
    }

    public void setMaxPrice(int maxPrice) {
        this.maxPrice = maxPrice;
    }
}
