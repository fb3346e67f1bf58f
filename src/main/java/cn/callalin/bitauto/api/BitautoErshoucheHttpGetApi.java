/*
 * Queries used-car listings and brand price ranges from the ycjc paths. Each method fills a
 * UrlParamMap and passes it with a path to an inherited fetch: getPageModelData with a list
 * parser, getData with a result class, or getArrayData with a new DnaErshoucheResultEntityParser.
 * The three API exceptions propagate to the caller. The overrides at the bottom point the base
 * class at the used-car host and sign key from Constant.instance().
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;
import cn.callalin.bitauto.data.DnaErshoucheResultEntityParser;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import cn.callalin.bitauto.data.ErshoucheResultEntity;

import java.util.List;

public class BitautoErshoucheHttpGetApi extends BitAutoCacheBaseApi {
    public PageModel<ErshouCheEntity> getSamePriceErshoucheList(String ycCity, String minPrice, String maxPrice, ErshoucheListResultParser parser)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("minPrice", String.valueOf(minPrice));
        params.put("maxPrice", String.valueOf(maxPrice));
        // Both listing queries cap the result with limit 3; the brand and DNA queries send no
        // limit.
        params.put("limit", String.valueOf(3));

        return getPageModelData(BitautoApiUrlConstants.YCJC__SAME_PRICE_CAR__LIST, params, parser);
    }

    public ErshoucheResultEntity getSameSeriesErshoucheList(
            String ycCity, int ycSeries, int ycBrand, Class<ErshoucheResultEntity> clazz)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("ycSeries", String.valueOf(ycSeries));
        params.put("ycBrand", String.valueOf(ycBrand));
        params.put("limit", String.valueOf(3));

        return getData(BitautoApiUrlConstants.YCJC__SAME_SERIES_CAR__LIST, params, clazz);
    }

    public ErshoucheBrandEntity getBrandErshoucheList(String ycCity, int ycBrand, Class<ErshoucheBrandEntity> clazz)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("ycBrand", String.valueOf(ycBrand));

        return getData(BitautoApiUrlConstants.YCJC__BRAND__PRICE_RANGE_BY_CODE, params, clazz);
    }

    public List<DnaErshoucheResultEntity> getDnaErshouche(String ycCity, String minPrice, String maxPrice)
            throws InternalException, ApiException, HttpException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("minPrice", minPrice);

        // A maxPrice of "0" is left out of the request, so only the lower bound is sent; for
        // example, minPrice "10" with maxPrice "0" sends just ycCity and minPrice=10.
        if (!"0".equals(maxPrice)) {
            params.put("maxPrice", maxPrice);
        }

        // Same path as getSamePriceErshoucheList, but parsed as a plain list rather than a page
        // model.
        return getArrayData(BitautoApiUrlConstants.YCJC__SAME_PRICE_CAR__LIST, params, new DnaErshoucheResultEntityParser());
    }

    /**
     * Both values are read from Constant.instance() on every call, so they follow whatever that
     * object holds at that moment.
     */
    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER_ERSHOUCHE;
    }

    @Override
    protected String getSignKey() {
        return Constant.instance().SIGN_KEY_ERSHOUCHE;
    }
}
