/*
 * Fetches used cars in a city priced between two bounds. Instead of building a query itself, it
 * hands the city and the string bounds to a new BitautoErshoucheHttpGetApi together with a fresh
 * ErshoucheListResultParser, and returns the data list of the parsed result.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.api.base.ErshoucheCacheBaseRequestApi;
import cn.callalin.bitauto.data.ErshoucheListResultParser;
import com.solvino.qichebaojia.lib.model.entity.ErshouCheEntity;

import java.util.List;

public class YcjcSamePriceCarListApi extends ErshoucheCacheBaseRequestApi<List<ErshouCheEntity>> {

    private String ycCity;
    private String minPrice;
    private String maxPrice;

    public YcjcSamePriceCarListApi(String ycCity, String minPrice, String maxPrice) {
        this.ycCity = ycCity;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }

    @Override
    public List<ErshouCheEntity> request() throws ApiException, HttpException, InternalException {
        return new BitautoErshoucheHttpGetApi().getSamePriceErshoucheList(ycCity, minPrice, maxPrice, new ErshoucheListResultParser()).getData();
    }
}
