/*
 * Looks up a brand's used-car price range in one city. The city code and the brand id, turned to
 * text, go into a UrlParamMap, getData sends it to the YCJC price-range URL, and the reply is
 * parsed as one ErshoucheBrandEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ErshoucheBrandEntity;

/**
 * A brand's used cars in a city: its name and lowest price.
 */
public class YcjcBrandPriceRangeByCodeApi extends ErshoucheCacheBaseRequestApi<ErshoucheBrandEntity> {

    private String ycCity;
    private int ycBrand;

    public YcjcBrandPriceRangeByCodeApi(String ycCity, int ycBrand) {
        this.ycCity = ycCity;
        this.ycBrand = ycBrand;
    }

    @Override
    public ErshoucheBrandEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("ycBrand", String.valueOf(ycBrand));
        return getData(BitautoApiUrlConstants.YCJC__BRAND__PRICE_RANGE_BY_CODE, params, ErshoucheBrandEntity.class);
    }
}
