/*
 * Fetches shop goods through BaseApi's GET helpers, using the host and sign key this class
 * overrides. It covers flash sales, a keyword search and a category page, and each call returns
 * the parsed model or list.
 */
package repo;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.UrlUtils;
import cn.callalin.calmetec.tbk.model.CategoryModel;
import cn.callalin.calmetec.tbk.model.GoodsEntity;
import cn.callalin.calmetec.tbk.model.GoodsModel;

/**
 * The car-goods shop of the violation service: the flash sale (the home page's or the violation
 * list's), goods found by a keyword, and a category's page.
 */
public class GoodsRepository extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * inHome is written into the query as true or false. For example, fetchGoods(true) requests
     * /api/open/tbk/flash-sale.htm?home=true, so the home page and the list screen get different
     * sales.
     */
    public GoodsModel fetchGoods(boolean inHome) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/tbk/flash-sale.htm?home=" + inHome, GoodsModel.class);
    }

    public List<GoodsEntity> search(String keyword) throws ApiException, HttpException, InternalException {
        // The keyword is URL-encoded as UTF-8, so spaces, '&' or Chinese text cannot break the
        // query. The answer is parsed as a list of GoodsEntity.
        return httpGetDataList("/api/open/tbk/search.htm?keyword=" + UrlUtils.encode(keyword, "UTF-8"), GoodsEntity.class);
    }

    /**
     * favoritesId is appended as a decimal long and needs no encoding; for example, 42 gives
     * ?favoritesId=42.
     */
    public CategoryModel fetchCategory(long favoritesId) throws ApiException, HttpException, InternalException {
        return httpGetData("/api/open/tbk/category.htm?favoritesId=" + favoritesId, CategoryModel.class);
    }
}
