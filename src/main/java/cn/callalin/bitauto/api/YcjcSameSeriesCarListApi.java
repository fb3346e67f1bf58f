/*
 * Fetches used cars of the same series in a city. The city, series and brand codes go into the
 * query as given, with limit fixed, and getData parses the reply into one ErshoucheResultEntity.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.ErshoucheResultEntity;

public class YcjcSameSeriesCarListApi extends ErshoucheCacheBaseRequestApi<ErshoucheResultEntity> {

    private String ycCity;
    private String ycSeries;
    private String ycBrand;

    public YcjcSameSeriesCarListApi(String ycCity, String ycSeries, String ycBrand) {
        this.ycCity = ycCity;
        this.ycSeries = ycSeries;
        this.ycBrand = ycBrand;
    }

    @Override
    public ErshoucheResultEntity request() throws ApiException, HttpException, InternalException {
        UrlParamMap params = new UrlParamMap();
        params.put("ycCity", ycCity);
        params.put("ycSeries", ycSeries);
        params.put("ycBrand", ycBrand);
        // The limit is always 3 here. The constructor takes no count, so showing more cars means
        // changing this value.
        params.put("limit", String.valueOf(3));
        return getData(BitautoApiUrlConstants.YCJC__SAME_SERIES_CAR__LIST, params, ErshoucheResultEntity.class);
    }
}
