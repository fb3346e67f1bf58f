/*
 * Provides GET helpers that merge query parameters into a path template, fetch it through the
 * inherited cached httpGet, and turn the reply into a paged list, a single object or a plain list.
 * Each public overload supplies Constant's shared cacheConfig, while the protected ones let
 * subclasses pass their own. Requests use the API_SERVER host and the general SIGN_KEY.
 */
package cn.callalin.bitauto.api.base;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.parser.JSONParser;

import com.solvino.qichebaojia.lib.api.base.PageModel;
import com.solvino.qichebaojia.lib.api.base.Paging;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class BitAutoCacheBaseApi extends CacheApi {
    /**
     * Builds the full path and reads the optional paging object; when it is absent the model's
     * paging stays null. The data field goes to the parser as JSON text, e.g. a reply with paging
     * {page:2,total:40} yields Paging(2,40) plus the parsed list.
     */
    protected <T> PageModel<T> getPageModelData(CacheConfig cacheConfig, String urlTemple
            , UrlParamMap urlParams, JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        String api = UrlParamMap.addUrlParamMap(urlTemple, urlParams);

        ApiResponse response = httpGet(cacheConfig, api);

        JSONObject pagingJson = response.getJsonObject().getJSONObject("paging");
        Paging paging = null;
        if (pagingJson != null) {
            // getIntValue gives 0 for a missing key, so a paging object without total yields total
            // 0.
            int page = pagingJson.getIntValue("page");
            int total = pagingJson.getIntValue("total");
            paging = new Paging(page, total);
        }
        PageModel<T> pageModel = new PageModel<T>();
        pageModel.setPaging(paging);
        pageModel.setData(parser.parseData(response.getJsonObject().getString("data")));

        return pageModel;
    }

    public <T> PageModel<T> getPageModelData(String urlTemple, UrlParamMap urlParams
            , JSONParser<List<T>> parser) throws InternalException, ApiException, HttpException {
        return getPageModelData(Constant.instance().cacheConfig, urlTemple, urlParams, parser);
    }

    /**
     * Returns null when the reply has no data. Otherwise it writes data back to JSON text and
     * parses it into clazz. Any exception during that conversion is rethrown as InternalException
     * with a fixed message.
     */
    protected <T> T getData(CacheConfig cacheConfig, String urlTemple, UrlParamMap urlParams
            , Class<T> clazz) throws InternalException, ApiException, HttpException {
        String api = UrlParamMap.addUrlParamMap(urlTemple, urlParams);

        ApiResponse apiResponse = httpGet(cacheConfig, api);


        try {
            if (apiResponse.getData() == null) {
                return null;
            } else {
                return JSON.parseObject(apiResponse.getData().toJSONString(), clazz);
            }
        }catch (Exception e){
            throw new InternalException("JSON parseObject error!");
        }
    }

    public <T> T getData(String urlTemple, UrlParamMap urlParams
            , Class<T> clazz) throws InternalException, ApiException, HttpException {
        return getData(Constant.instance().cacheConfig, urlTemple, urlParams, clazz);
    }

    /**
     * Checks data as a string, so a missing data key returns null. Otherwise the raw parser's
     * result is cast to List; a parser failure or a non-List result both surface as
     * InternalException.
     */
    public <T> List<T> getArrayData(String urlTemple, UrlParamMap urlParams,
                                    JSONParser parser) throws InternalException, ApiException, HttpException {
        String api = UrlParamMap.addUrlParamMap(urlTemple, urlParams);

        ApiResponse apiResponse = httpGet(Constant.instance().cacheConfig, api);
        try {
            if (apiResponse.getJsonObject().getString("data") == null) {
                return null;
            } else {
                return (List) parser.parseData(apiResponse.getJsonObject().getString("data"));
            }
        }catch (Exception e){
            throw new InternalException("JSON parseObject error!");
        }
    }

    /**
     * Default host and key for subclasses; BitautoHttpPostApi replaces the key with the order key.
     */
    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }

    @Override
    protected String getSignKey() {
        return Constant.instance().SIGN_KEY;
    }
}
