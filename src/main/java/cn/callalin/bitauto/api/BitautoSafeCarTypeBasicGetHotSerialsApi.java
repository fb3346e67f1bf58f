/*
 * Requests one page of popular car series as a PageModel of SerialEntity. The cached base class's
 * getPageModelData does the fetch and the page parsing.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 易车 bitauto-safe-car-type-basic-getHotSerials
 */
public class BitautoSafeCarTypeBasicGetHotSerialsApi extends BitAutoCacheBaseRequestApi<PageModel<SerialEntity>> {

    /**
     * 页码
     */
    private int page;

    public BitautoSafeCarTypeBasicGetHotSerialsApi(int page) {
        this.page = page;
    }

    @Override
    public PageModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        // The page number is joined straight onto the query string rather than put in a
        // UrlParamMap. Whatever value the constructor or setPage left, including zero or a
        // negative number, is sent unchanged.
        return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-hot-serials.htm?page=" + page,
                SerialEntity.class);
    }

    public void setPage(int page) {
        this.page = page;
    }
}
