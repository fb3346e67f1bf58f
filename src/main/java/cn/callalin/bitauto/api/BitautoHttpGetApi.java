/*
 * Builds the query parameters for each endpoint of the car-info service and passes them, with a
 * relative path, to the inherited getData or getPageModelData. getData parses the response into a
 * given class. getPageModelData runs a parser and returns a PageModel. Several methods pick
 * between two endpoint families, or leave parameters out, based on a flag or a zero value. Paged
 * methods copy the caller's UrlParamMap before replacing its page entry, so the caller's map is
 * not changed. The generic methods at the end take BitautoApiRequest objects and dispatch on
 * whether a parser, a class and a cache config are set. Batched requests run one after another,
 * and any exception stops the whole batch.
 */
package cn.callalin.bitauto.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheKeyProvider;
import cn.callalin.android.core.api.cache.CacheTimeProvider;
import cn.callalin.android.core.api.cache.CheckTimeProvider;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import cn.callalin.bitauto.api.base.BitautoApiRequest;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.base.parser.JSONParser;
import cn.callalin.bitauto.data.CarImageEntity;
import cn.callalin.bitauto.data.CarImageListResultParser;
import cn.callalin.bitauto.data.CarSearchResultParser;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.CompeteSerialResultParser;
import cn.callalin.bitauto.data.CutPriceResultEntity;
import cn.callalin.bitauto.data.CutPriceResultParser;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.DealerEntityList;
import cn.callalin.bitauto.data.FactoryEntity;
import cn.callalin.bitauto.data.GetAllCityResultEntity;
import cn.callalin.bitauto.data.GroupedCarTypeListResultEntity;
import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.RecentInquiryEntity;
import cn.callalin.bitauto.data.RecentInquiryParser;
import cn.callalin.bitauto.data.RecommendDealerResultParser;
import cn.callalin.bitauto.data.RecommendSerialParser;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.data.SerialFactoryGroupResultParser;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GET请求封装
 */
public class BitautoHttpGetApi extends BitAutoCacheBaseApi {

    /**
     * 用户车型默认经销商查询
     *
     * @param serialId 车型id
     * @param cityId 城市id
     * @param clazz 解析对象
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public DealerEntityList getDefaultDealers(int serialId,String cityId, Class<DealerEntityList> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));
        urlParamMap.put("cityId", cityId);
        // serialId is turned into text, while cityId is put exactly as given, so the endpoint
        // receives whatever city string the caller holds.
        return getData("/api/open/bitauto/dealer/get-dealer-by-serial.htm", urlParamMap, clazz);
    }

    /**
     * 获取城市列表
     * @param carId
     * @param cityCode
     * @param jsonParser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<JSONObject> getCity(int carId, String cityCode, JSONParser<List<JSONObject>> jsonParser) throws InternalException, ApiException, HttpException {

        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carId", String.valueOf(carId));
        urlParamMap.put("cityCode", cityCode);

        // The result is a page of raw JSONObjects, and the caller's parser decides how each list
        // item is read.
        return getPageModelData("/api/open/bitauto/recommend/get-recommend-city-list.htm", urlParamMap, jsonParser);
    }

    /**
     * 获取车型列表
     * @param serialId
     * @param carIdResultParser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<JSONObject> getCarsId(int serialId, JSONParser<List<JSONObject>> carIdResultParser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("serialId", String.valueOf(serialId));

        return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-all-car.htm", urlParamMap, carIdResultParser);
    }

    /**
     * 车系品牌基础信息查询
     * @param chexingquan
     * @param serialId
     * @param clazz
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public SerialEntity getSerialById(boolean chexingquan,int serialId, Class<SerialEntity> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The flag selects the endpoint family, and the two families name the same id differently
        // (serialId or csID). The key must therefore match the chosen path.
        if (chexingquan) {
            urlParamMap.put("serialId", String.valueOf(serialId));
            return getData("/api/open/bitauto/cheyouquan/car-type-basic/get-serial-by-id.htm", urlParamMap, clazz);
        } else {
            urlParamMap.put("csID", String.valueOf(serialId));
            return getData("/api/open/bitauto/safe-car-type-basic/get-serial-by-id.htm", urlParamMap, clazz);
        }
    }

    /**
     * 车型品牌基础信息查询
     *
     * @param carId   carId
     * @param clazz 解析类返回解析类对象
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CarSerialTypeEntity getCarSerialTypeById(int carId, Class<CarSerialTypeEntity> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("carId", String.valueOf(carId));
        return getData("/api/open/bitauto/safe-car-type-basic/get-cartype-by-id.htm", urlParamMap, clazz);
    }

    /**
     * 到店相关接口
     *
     * @param carId  车型ID
     * @param serialId 车系ID
     * @param clazz 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public CarSerialTypeEntity getBargainInfoById(int carId, int serialId, Class<CarSerialTypeEntity> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Zero means absent. An id of 0 is left out of the query rather than sent as "0", so
        // carId=5 with serialId=0 sends only carId=5.
        if (carId != 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }
        if (serialId != 0) {
            urlParamMap.put("serialId", String.valueOf(serialId));
        }
        return getData("/api/open/bitauto/order-cut-price/get-cartype-by-id.htm", urlParamMap, clazz);
    }

    /**
     * 根据车系id，获取车型列表
     *
     * @param clazz 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public GroupedCarTypeListResultEntity getGroupedCarTypeList(int csId, Class<GroupedCarTypeListResultEntity> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The key is csID in this exact case, as used by the other safe-car-type-basic calls in
        // this class.
        urlParamMap.put("csID", String.valueOf(csId));
        return getData("/api/open/bitauto/safe-car-type-basic/get-grouped-cartype-list.htm", urlParamMap, clazz);
    }

    /**
     * 相关车型 车型d推荐的相关车型
     *
     * @param csId 车系Id
     * @param parser 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getAllCompeteSerialList(int csId, CompeteSerialResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("csId", String.valueOf(csId));

        // Sends the same parameters as getAdvertCompeteSerialList; only the endpoint path differs.
        return getPageModelData("/api/open/bitauto/recommend/get-all-compete-serial.htm", urlParamMap, parser);
    }

    /**
     * 相关车型 广告商推荐的相关车型
     *
     * @param csId 车系Id
     * @param parser 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getAdvertCompeteSerialList(int csId, CompeteSerialResultParser parser) throws InternalException, ApiException, HttpException {

        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("csId", String.valueOf(csId));

        return getPageModelData("/api/open/bitauto/recommend/get-advert-compete-serial.htm", urlParamMap, parser);

    }

    /**
     * 获取降价列表
     *
     * @param pageModel
     * @param parser 解析类
     */
    public PageModel<CutPriceResultEntity> getCutPriceList(UrlParamMap pageModel, int page, int limit, CutPriceResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Copies the caller's filter map so the same map can be reused unchanged for every page
        // request.
        urlParamMap.putAll(pageModel);
        // Drops any page carried in the filters, so the page argument is the only source. For
        // example, page=0 sends no page key at all and page=3 sends page=3.
        urlParamMap.remove("page");
        if (page != 0) {
            urlParamMap.put("page", String.valueOf(page));
        }
        urlParamMap.put("limit", String.valueOf(10));

        return getPageModelData("/api/open/bitauto/safe-car-type-basic/reduce-price-dealers.htm", urlParamMap, parser);
    }

    /**
     * 近期咨询接口
     *
     * @param parser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<RecentInquiryEntity> getRecentInquiryList(RecentInquiryParser parser) throws InternalException, ApiException, HttpException {
        // Passes no parameter map, so this endpoint is called with no query beyond its path.
        return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-recent-inquiry.htm", null, parser);
    }

    /**
     * 猜你喜欢列表
     *
     * @param cityId
     * @param type
     * @param min
     * @param max
     * @param parser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getGuessYourFavorSerialList(String cityId, int type, String min, String max, RecommendSerialParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cityId", cityId);
        // The type and price range are sent only when type is 1. Any other type sends just cityId.
        if (type == 1) {
            urlParamMap.put("type", String.valueOf(type));
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
        }
        return getPageModelData("/api/open/bitauto/recommend/get-guess-recommend-serial.htm", urlParamMap, parser);
    }
    /**
     * 猜你喜欢列表
     *
     * @param cityId
     * @param type
     * @param min
     * @param max
     * @param parser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getGuessYourFavorSerialList2(String cityId, int type, String min, String max, String historySerials, RecommendSerialParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cityId", cityId);

        // A max of "0" is sent as an empty string. For example, type 1 with min "10" and max "0"
        // sends max="". Because the check is written as "0".equals(max), a null max does not throw
        // here.
        if ("0".equals(max)) {
            max = "";
        }
        // Type 1 sends min and max, type 2 also adds historySerials, and any other type sends only
        // cityId. Unlike getGuessYourFavorSerialList, the type value itself is never put in the
        // query.
        if (type == 1) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
        }
        else if (type == 2) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
            urlParamMap.put("historySerials", historySerials);
        }
        return getPageModelData("/api/open/bitauto/recommend/get-guess-recommend-serial2.htm", urlParamMap, parser);
    }

    /**
     * 品牌车大全menu-猜你喜欢列表（带广告）
     *
     * @param cityId
     * @param type
     * @param min
     * @param max
     * @param historySerials
     * @param parser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getGuessYourFavorSerialListWithAdvert(String cityId, int type, String min, String max, String historySerials, RecommendSerialParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("cityId", cityId);

        // Follows the same max and type rules as getGuessYourFavorSerialList2 but targets the
        // endpoint with adverts.
        if ("0".equals(max)) {
            max = "";
        }
        if (type == 1) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
        }
        else if (type == 2) {
            urlParamMap.put("min", min);
            urlParamMap.put("max", max);
            urlParamMap.put("historySerials", historySerials);
        }
        return getPageModelData("/api/open/bitauto/recommend/getAdvertRecommendSerial.htm", urlParamMap, parser);
    }

    /**
     * 多图接口
     *
     * @param isCheyouquan 是车友圈
     * @param serialId 车系ID
     * @param limit 限制
     * @param parser 解析
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<CarImageEntity> getCarSerialImageList(boolean isCheyouquan, int serialId, int limit, CarImageListResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // The limit is sent to both families, while the id key follows the chosen family: serialId
        // for the flag set, csID otherwise.
        urlParamMap.put("limit", String.valueOf(limit));
        if (isCheyouquan) {
            urlParamMap.put("serialId", String.valueOf(serialId));
            return getPageModelData("/api/open/bitauto/cheyouquan/car-type-basic/get-serial-image.htm", urlParamMap, parser);
        } else {
            urlParamMap.put("csID", String.valueOf(serialId));
            return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-serial-image.htm", urlParamMap, parser);
        }
    }

    /**
     * 多图 最多取正视图
     *
     * @param isCheyouquan 是车友圈
     * @param serialId 车系ID
     * @param parser  解析
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<CarImageEntity> getCarSerialImageList(boolean isCheyouquan, int serialId, CarImageListResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Same as the overload above, except the limit is taken from
        // Constant.instance().IMAGE_LIMIT instead of an argument.
        urlParamMap.put("limit", String.valueOf(Constant.instance().IMAGE_LIMIT));
        if (isCheyouquan) {
            urlParamMap.put("serialId", String.valueOf(serialId));
            return getPageModelData("/api/open/bitauto/cheyouquan/car-type-basic/get-serial-image.htm", urlParamMap, parser);
        } else {
            urlParamMap.put("csID", String.valueOf(serialId));
            return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-serial-image.htm", urlParamMap, parser);
        }
    }

    /**
     * 获取品牌下车系
     *
     * @param bsID 品牌ID
     * @param parser 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<FactoryEntity> getGroupedSerialList(int bsID, SerialFactoryGroupResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("bsID", String.valueOf(bsID));
        return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-grouped-serial-list.htm", urlParamMap, parser);
    }

    /**
     * 搜索
     *
     * @param page 页码
     * @param urlParamMap 列表请求参数
     * @param parser 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getSearchCarList(int page, UrlParamMap urlParamMap, CarSearchResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMapNew = new UrlParamMap();
        // Works on a copy so that removing and replacing page never touches the caller's search
        // conditions.
        urlParamMapNew.putAll(urlParamMap);
        urlParamMapNew.remove("page");
        // Page 0 sends no page key, so any page the caller's map held is discarded rather than
        // passed through.
        if (page != 0) {
            urlParamMapNew.put("page", String.valueOf(page));
        }
        return getPageModelData("/api/open/bitauto/safe-car-type-basic/search.htm", urlParamMapNew, parser);
    }

    /**
     * 获取城市列表
     *
     * @param clazz
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public GetAllCityResultEntity getAllCity(Class<GetAllCityResultEntity> clazz) throws InternalException, ApiException, HttpException {
        // Unlike the other methods here, this one passes an explicit CacheConfig with cache
        // enabled, so the city list goes through the base class's cache-aware getData overload.
        return getData(new CacheConfig.Builder()
                .cacheTimeProvider(new CacheTimeProvider() {
                    @Override
                    public int getCacheTime(ApiResponse apiResponse) {
                        // The cache time returned is Integer.MAX_VALUE (2147483647), whatever the
                        // response holds.
                        return Integer.MAX_VALUE;
                    }
                })
                .checkTimeProvider(new CheckTimeProvider() {
                    @Override
                    public int getCheckTime(ApiResponse apiResponse) {
                        // The check time is 24 * 60 * 60 = 86400, independent of the response.
                        return 24 * 60 * 60;
                    }
                })
                .cacheKeyProvider(new CacheKeyProvider() {
                    @Override
                    public String getCacheKey(String urlParam) {
                        // Returns a fixed key that ignores urlParam, so every call shares one
                        // cache entry. This method passes null parameters in any case.
                        return "bitauto-get-all-city";
                    }
                })
                .cacheEnabled(true)
                .build(), "/api/open/bitauto/safe-car-type-basic/get-all-city.htm", null, clazz);
    }

    /**
     * 首页，获取指定筛选条件的推荐车型列表
     *
     * @param labelGroupId
     * @param labelId
     * @param page
     * @param limit
     * @param parser //解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getPageLabelRecommendSerialList(int labelGroupId, int labelId, int page, int limit, RecommendSerialParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("labelGroupId", String.valueOf(labelGroupId));
        urlParamMap.put("labelId", String.valueOf(labelId));
        // page and limit are always sent, including zero values, unlike the search methods that
        // omit page 0.
        urlParamMap.put("page", String.valueOf(page));
        urlParamMap.put("limit", String.valueOf(limit));
        return getPageModelData("/api/open/bitauto/recommend/get-page-label-recommend-serial.htm", urlParamMap, parser);
    }

    /**
     * 首页，按价格、级别分页获取推荐车系列表
     *
     * @param minPrice
     * @param maxPrice
     * @param level
     * @param page
     * @param limit
     * @param parser
     */
    public PageModel<SerialEntity> getPageSaleAndLevelRecommendSerialList(String minPrice, String maxPrice, String level, int page, int limit, RecommendSerialParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Null or empty strings, as tested by TextUtils.isEmpty, are left out, so only the filters
        // actually set are sent. Level "" with minPrice "5" sends only minPrice, page and limit.
        if (!TextUtils.isEmpty(level)) {
            urlParamMap.put("level", level);
        }
        if (!TextUtils.isEmpty(minPrice)) {
            urlParamMap.put("minPrice", minPrice);
        }
        if (!TextUtils.isEmpty(maxPrice)) {
            urlParamMap.put("maxPrice", maxPrice);
        }
        urlParamMap.put("page", String.valueOf(page));
        urlParamMap.put("limit", String.valueOf(limit));
        return getPageModelData("/api/open/bitauto/recommend/get-page-sale-and-level-recommend-serial.htm", urlParamMap, parser);
    }

    /**
     * 推荐经销商
     *
     * @param url 请求链接
     * @param parser
     * @return List<DealerEntity>
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public List<DealerEntity> getRecommendDealers(String url, RecommendDealerResultParser parser) throws InternalException, ApiException, HttpException {
        // The caller supplies the whole path, and an empty parameter map is sent with it.
        PageModel<DealerEntity> pageModelData = getPageModelData(url, new UrlParamMap(), parser);
        // A null PageModel becomes a new empty list. Otherwise the model's getData() is returned
        // as it is.
        return pageModelData != null ? pageModelData.getData() : new ArrayList<DealerEntity>();
    }

    /**
     * 获取相关车系列表
     *
     * @param csId 指定车系
     * @param cityId 指定城市
     * @param clazz
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public JSONObject getCompeteSerial(int csId, String cityId, Class<JSONObject> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        urlParamMap.put("csId", String.valueOf(csId));
        urlParamMap.put("cityId", cityId);
        return getData("/api/open/bitauto/recommend/get-compete-serial.htm", urlParamMap, clazz);
    }

    /**
     * 获取热门推荐车系
     *
     * @param page
     * @param urlParamMap
     * @param parser
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel<SerialEntity> getHotCarList(int page, UrlParamMap urlParamMap, CarSearchResultParser parser) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMapNew = new UrlParamMap();
        urlParamMapNew.putAll(urlParamMap);
        urlParamMapNew.remove("page");
        if (page != 0) {
            urlParamMapNew.put("page", String.valueOf(page));
        }
        return getPageModelData("/api/open/bitauto/safe-car-type-basic/get-hot-serials.htm", urlParamMapNew, parser);
    }

    /**
     * 获取全部推荐
     *
     * @param urlParamMap 请求参数
     * @param clazz
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public JSONObject getAllRecommend(UrlParamMap urlParamMap, Class<JSONObject> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMapNew = new UrlParamMap();
        // Sends a copy of the caller's parameters rather than the caller's map itself.
        urlParamMapNew.putAll(urlParamMap);
        return getData("/api/open/bitauto/safe-car-type-basic/get-all-recommend.htm", urlParamMapNew, clazz);
    }

    /**
     * 通过车系或车款Id查询关联车型信息
     *
     * @param serialId 车系ID
     * @param carId  car type id
     * @param clazz 解析类
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public McbdCarEntity getMcbdCarInfo(int serialId, int carId, Class<McbdCarEntity> clazz) throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // Only positive ids are sent. Zero or negative values are left out, so both ids at 0 call
        // the endpoint with no query.
        if (serialId > 0) {
            urlParamMap.put("serialId", String.valueOf(serialId));
        }
        if (carId > 0) {
            urlParamMap.put("carId", String.valueOf(carId));
        }
        return getData("/api/open/bitauto/relation/get-callalin-relation.htm", urlParamMap, clazz);
    }

    /**
     * 框架
     *
     * @param request 请求构造类
     * @return 通过parser解析到的PageModel数据对象
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public PageModel getApiResponseDataByParser(BitautoApiRequest request) throws InternalException, ApiException, HttpException {
        // Needs both a request and a parser, otherwise it throws InternalException. When the
        // request has a cache config, the cache-aware overload is used instead of the plain one.
        if (null != request && null != request.getParser()) {
            PageModel pageModelData;
            if (request.getCacheConfig() != null) {
                pageModelData = getPageModelData(request.getCacheConfig(), request.getUrl(), request.getUrlParamMap(), request.getParser());
            } else {
                pageModelData = getPageModelData(request.getUrl(), request.getUrlParamMap(), request.getParser());
            }

            return pageModelData;
        } else {
            throw new InternalException("Api Request error! parse == null and clazz == null!");
        }
    }

    /**
     * 框架
     *
     * @param request 请求构造类
     * @return 通过clazz解析到clazz类型的对象
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public Object getApiResponseDataByClazz(BitautoApiRequest request) throws InternalException, ApiException, HttpException {
        // Needs both a request and a class, otherwise it throws InternalException. A present cache
        // config selects the cache-aware getData overload.
        if (null != request && null != request.getClazz()) {
            Object object;
            if (request.getCacheConfig() != null) {
                object = getData(request.getCacheConfig(), request.getUrl(), request.getUrlParamMap(), request.getClazz());
            } else {
                object = getData(request.getUrl(), request.getUrlParamMap(), request.getClazz());
            }
            return object;
        } else {
            throw new InternalException("Api Request error! parse == null and clazz == null!");
        }
    }

    /**
     * 框架
     *
     * @param requests 请求构造类数组
     * @return 数据对象数组
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public List<Object> getApiResponseDataList(List<BitautoApiRequest> requests) throws InternalException, ApiException, HttpException {
        List<Object> list;
        // An empty request list yields a new empty list, and no call is made.
        if (MiscUtils.isEmpty(requests)) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            Object object;
            for (BitautoApiRequest request : requests) {
                // Requests run in order, and results line up index for index with the requests. A
                // parser takes precedence over a class when both are set, and the result is then a
                // PageModel.
                if (null != request.getParser()) {
                    if (request.getCacheConfig() != null) {
                        object = getPageModelData(request.getCacheConfig(), request.getUrl(), request.getUrlParamMap(), request.getParser());
                    } else {
                        object = getPageModelData(request.getUrl(), request.getUrlParamMap(), request.getParser());
                    }
                } else if (null != request.getClazz()) {
                    if (request.getCacheConfig() != null) {
                        object = getData(request.getCacheConfig(), request.getUrl(), request.getUrlParamMap(), request.getClazz());
                    } else {
                        object = getData(request.getUrl(), request.getUrlParamMap(), request.getClazz());
                    }
                } else {
                    // A request with neither parser nor class aborts the loop, and the results
                    // gathered so far are not returned.
                    throw new InternalException("Api Request error! parse == null and clazz == null!");
                }

                list.add(object);
            }
        }

        return list;
    }

    /**
     * 框架  返回PageModel
     *
     * @param requests 请求构造类数组
     * @return PageModel数组
     * @throws InternalException
     * @throws ApiException
     * @throws HttpException
     */
    public List<PageModel> getApiResponseDataListOnlyPageModel(List<BitautoApiRequest> requests) throws InternalException, ApiException, HttpException {
        List<PageModel> list;
        if (MiscUtils.isEmpty(requests)) {
            list = new ArrayList<>();
        } else {
            list = new ArrayList<>();
            PageModel pageModel;
            for (BitautoApiRequest request : requests) {
                // Only parser-based requests are accepted here. A request with just a class is
                // treated like an empty one and aborts the whole batch with InternalException.
                if (null != request.getParser()) {
                    if (request.getCacheConfig() != null) {
                        pageModel = getPageModelData(request.getCacheConfig(), request.getUrl(), request.getUrlParamMap(), request.getParser());
                    } else {
                        pageModel = getPageModelData(request.getUrl(), request.getUrlParamMap(), request.getParser());
                    }
                } else {
                    throw new InternalException("Api Request error! parse == null and clazz == null!");
                }
                list.add(pageModel);
            }
        }

        return list;
    }
}
