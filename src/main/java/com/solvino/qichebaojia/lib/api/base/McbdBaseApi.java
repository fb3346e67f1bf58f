/*
 * Base for the app's API calls: subclasses implement request(), and the helpers here issue GETs
 * and POSTs through the inherited CacheApi methods and turn the JSON reply into models. Each GET
 * helper appends a UrlParamMap to the relative url and calls httpGet with a CacheConfig, using
 * defaultCacheConfig when none is given. It then reads the reply's "data" field and, for page
 * models, its "paging" object. Any parse failure becomes an InternalException. Utils.execMultiApi
 * runs several instances' request() in turn and reports the outcome once, through a Callback
 * posted to the UI thread. SingleCallback and MultiCallback supply default toast handling.
 */
package com.solvino.qichebaojia.lib.api.base;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheApi;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.base.parser.JSONParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public abstract class McbdBaseApi extends CacheApi {
    /**
     * The host defaults to the shared Constant setting; a subclass with its own server, such as
     * ZengxianCreateApi, overrides this and getSignKey.
     */
    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }
    @Override
    protected String getSignKey() {return "YOUR_SIGN_KEY";}
    /**
     * 获取PageSingleModel<T>数据
     */
    public <T> PageSingleModel<T> getPageSingleModelData(String url, UrlParamMap urlParamMap, Class<T> clz)
            throws InternalException, ApiException, HttpException {
        // Uses the inherited defaultCacheConfig; pass a CacheConfig to the overload to change how
        // the GET is cached.
        return getPageSingleModelData(defaultCacheConfig, url, urlParamMap, clz);
    }

    /**
     * 获取PageSingleModel数据
     */
    public <T> PageSingleModel<T> getPageSingleModelData(CacheConfig cf, String url, UrlParamMap urlParamMap, Class<T> clz)
            throws InternalException, ApiException, HttpException {
        // The url is built before the GET, e.g. "/list" with {page=2} becomes "/list?page=2".
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        PageSingleModel<T> pageModel = new PageSingleModel<T>();
        try {
            // Every exception inside this try, including a null reply or "data" that cannot be
            // parsed into clz, is rethrown as InternalException with a fixed message, so callers
            // only see that message.
            JSONObject pagingObj = response.getJsonObject().getJSONObject("paging");
            Paging paging = null;
            // A reply without "paging" leaves paging null; when it is present, getIntValue yields
            // 0 for a missing field, e.g. {"page":3} gives Paging(3, 0).
            if (pagingObj != null) {
                int page = pagingObj.getIntValue("page");
                int total = pagingObj.getIntValue("total");
                paging = new Paging(page, total);
            }
            pageModel.setPaging(paging);
            // The data is parsed as one object of clz, not as a list.
            pageModel.setData(JSON.parseObject(response.getJsonObject().getString("data"), clz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    /**
     * 获取PageModel数据
     */
    public <T> PageModel<T> getPageModelData(String url, UrlParamMap urlParamMap, JSONParser<List<T>> jsonParser)
            throws InternalException, ApiException, HttpException {
        return getPageModelData(defaultCacheConfig, url, urlParamMap, jsonParser);
    }

    /**
     * 获取PageModel数据
     */
    protected <T> PageModel<T> getPageModelData(CacheConfig cf, String url, UrlParamMap urlParamMap, JSONParser<List<T>> jsonParser)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        PageModel<T> pageModel = new PageModel<T>();
        try {
            JSONObject pagingObj = response.getJsonObject().getJSONObject("paging");
            Paging paging = null;
            if (pagingObj != null) {
                int page = pagingObj.getIntValue("page");
                int total = pagingObj.getIntValue("total");
                paging = new Paging(page, total);
            }
            pageModel.setPaging(paging);
            // Paging is handled the same way as in getPageSingleModelData; here the caller's
            // JSONParser turns the data string into the list.
            pageModel.setData(jsonParser.parseData(response.getJsonObject().getString("data")));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    /**
     * 获取PageModel数据
     */
    public <T> PageModel<T> getPageModelData(String url, UrlParamMap urlParamMap, Class clz)
            throws InternalException, ApiException, HttpException {
        return getPageModelData(defaultCacheConfig, url, urlParamMap, clz);
    }

    /**
     * 获取PageModel数据
     */
    protected <T> PageModel<T> getPageModelData(CacheConfig cf, String url, UrlParamMap urlParamMap, Class clz)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        PageModel<T> pageModel = new PageModel<T>();
        try {
            JSONObject pagingObj = response.getJsonObject().getJSONObject("paging");
            Paging paging = null;
            if (pagingObj != null) {
                int page = pagingObj.getIntValue("page");
                int total = pagingObj.getIntValue("total");
                paging = new Paging(page, total);
            }
            pageModel.setPaging(paging);
            // fastjson parseArray builds a list of clz elements, which is then cast to List<T>, so
            // callers must pass a clz that matches T.
            pageModel.setData((List<T>) JSON.parseArray(response.getJsonObject().getString("data"), clz));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return pageModel;
    }

    /**
     * 直接获取response.getJsonObject()
     */
    public JSONObject getJSONData(String url, UrlParamMap urlParamMap)
            throws InternalException, ApiException, HttpException {
        return getJSONData(defaultCacheConfig, url, urlParamMap);
    }

    /**
     * 直接获取response.getJsonObject()
     */
    public JSONObject getJSONData(CacheConfig cf, String url, UrlParamMap urlParamMap)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        // Returns the whole reply object, not just data, and returns null when httpGet gives no
        // response.
        return response != null ? response.getJsonObject() : null;
    }

    /**
     * 获取Data数据
     */
    public <T> T getData(String url, UrlParamMap urlParamMap, Class<T> clz)
            throws InternalException, ApiException, HttpException {
        return getData(defaultCacheConfig, url, urlParamMap, clz);
    }

    /**
     * 获取Data数据
     */
    protected <T> T getData(CacheConfig cf, String url, UrlParamMap urlParamMap, Class<T> clz)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        T t = null;
        try {
            String data = response.getJsonObject().getString("data");
            // An empty or absent data string yields null without a parse attempt, so callers must
            // handle a null result.
            t = TextUtils.isEmpty(data) ? null : JSON.parseObject(data, clz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return t;
    }

    /**
     * 获取Data数据
     */
    public <T> T getData(String url, UrlParamMap urlParamMap, JSONParser<T> jsonParser)
            throws InternalException, ApiException, HttpException {
        return getData(defaultCacheConfig, url, urlParamMap, jsonParser);
    }

    /**
     * 获取Data数据
     */
    protected <T> T getData(CacheConfig cf, String url, UrlParamMap urlParamMap, JSONParser<T> jsonParser)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        T t = null;
        try {
            // Uses the same empty check as the Class overload; the data string is read twice, once
            // to test it and once to parse it.
            t = TextUtils.isEmpty(response.getJsonObject().getString("data")) ? null : jsonParser.parseData(response.getJsonObject().getString("data"));
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return t;
    }

    /**
     * 获取Data数据
     */
    public <T> List<T> getArrayData(String url, UrlParamMap urlParamMap, JSONParser<List<T>> jsonParser)
            throws InternalException, ApiException, HttpException {
        return getArrayData(defaultCacheConfig, url, urlParamMap, jsonParser);
    }

    /**
     * 获取Data数据
     */
    public <T> List<T> getArrayData(CacheConfig cf, String url, UrlParamMap urlParamMap, JSONParser<List<T>> jsonParser)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        List<T> array = null;
        try {
            String data = response.getJsonObject().getString("data");
            // Unlike getData, an empty or absent data string gives a new empty list instead of
            // null, so a missing array reads as zero items.
            array = TextUtils.isEmpty(data) ? new ArrayList<T>() : jsonParser.parseData(data);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return array;
    }

    /**
     * 获取ArrayList数据
     */
    public List<?> getArrayData(String url, UrlParamMap urlParamMap, Class clz)
            throws InternalException, ApiException, HttpException {
        return getArrayData(defaultCacheConfig, url, urlParamMap, clz);
    }

    /**
     * 获取ArrayList数据
     */
    public List<?> getArrayData(CacheConfig cf, String url, UrlParamMap urlParamMap, Class clz)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        List<?> list = null;
        try {
            String data = response.getJsonObject().getString("data");
            // The same empty-list rule applies; non-empty data must be a JSON array of clz
            // objects.
            list = TextUtils.isEmpty(data) ? new ArrayList<>() : JSON.parseArray(data, clz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return list;
    }

    /**
     * Reads a list nested one level down, at data[key], using the default cache config.
     */
    public List<?> getArrayData(String url, UrlParamMap urlParamMap, Class clz, String key)
            throws InternalException, ApiException, HttpException {
        return getArrayData(defaultCacheConfig, url, urlParamMap, clz, key);
    }

    public List<?> getArrayData(CacheConfig cf, String url, UrlParamMap urlParamMap, Class clz, String key)
            throws InternalException, ApiException, HttpException {
        ApiResponse response = httpGet(cf, UrlParamMap.addUrlParamMap(url, urlParamMap));
        List<?> orderList = null;
        try {
            // Here data must be a JSON object: with key "orders", {"data":{"orders":[...]}} parses
            // that array. An absent data object or key gives an empty list, and a data array makes
            // getJSONObject throw, which becomes InternalException.
            String order = response.getJsonObject().getJSONObject("data") == null ? null :
                    response.getJsonObject().getJSONObject("data").getString(key);
            orderList = TextUtils.isEmpty(order) ? new ArrayList<>() : JSON.parseArray(order, clz);
        } catch (Exception e) {
            throw new InternalException("JSON parseObject error!");
        }
        return orderList;
    }

    /**
     * 对请求内容做加密处理的post请求
     *
     * @param url  相对路径
     * @param text 需要加密处理的原字符串
     * @return ApiResponse
     */
    public ApiResponse postDataEncrypted(String url, String text)
            throws InternalException, ApiException, HttpException {
        // Passes url and text straight to httpPostEncrypted; no UrlParamMap is appended.
        return httpPostEncrypted(url, text);
    }

    /**
     * post请求
     *
     * @param url  相对路径
     * @param list 请求参数
     * @return ApiResponse
     */
    public ApiResponse postData(String url, List<NameValuePair> list)
            throws InternalException, ApiException, HttpException {
        // Unlike the GET helpers, the POST helpers take no CacheConfig and return the raw
        // ApiResponse without reading data.
        return httpPost(url, list);
    }

    /**
     * 请求数据
     */
    public abstract Object request() throws InternalException, ApiException, HttpException;

    /**
     * 单个Api请求回调接口
     *
     * @param <T>
     */
    public static class SingleCallback<T> {
        /**
         * Does nothing by default; override it to receive the parsed paging and data.
         */
        public void onSuccessLoaded(Paging paging, T data) {
        }

        public void onNetError(String msg) {
            // The toast is posted to the UI thread, so this default can be called from a
            // background thread; msg is ignored and a fixed network-error text is shown.
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.showToast("网络错误，请检查网络");
                }
            });
        }

        public void onFailLoaded(final int errCode, final String msg) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The code is shown in parentheses before the message, e.g. errCode 401 with
                    // msg "denied" shows "(401) denied".
                    MiscUtils.showToast("(" + errCode + ") " + msg);
                }
            });
        }
    }

    /**
     * 多个Api请求回调接口
     */
    public static class MultiCallback {
        /**
         * Mirrors SingleCallback, except that success delivers every call's result as one list
         * with no paging.
         */
        public void onSuccessLoaded(List<Object> data) {
        }

        public void onNetError(String msg) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.showToast("网络错误，请检查网络");
                }
            });
        }

        public void onFailLoaded(final int errCode, final String msg) {
            AppConfig.postOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MiscUtils.showToast("(" + errCode + ") " + msg);
                }
            });
        }
    }

    /**
     * 调用Api的一些工具类
     */
    public static class Utils {
        /**
         * 多个Api调用
         */
        public static void execMultiApi(List<McbdBaseApi> apis, final Callback callback) {
            // A null or empty list, as MiscUtils.isEmpty judges it, returns at once and no
            // callback fires.
            if (MiscUtils.isEmpty(apis))
                return;
            // Results stay in the same order as apis, one entry per call, including null results.
            final List<Object> results = new ArrayList<>();
            for (McbdBaseApi api : apis) {
                Object result = null;
                try {
                    // request() runs on the calling thread, one api after another; only the
                    // callbacks are posted to the UI thread.
                    result = api.request();
                } catch (InternalException e) {
                    LogUtils.i("McbdBaseApi", e.getMessage());
                    if (callback != null) {
                        // Copied into a final local so that the anonymous Runnable can capture it.
                        final InternalException ex = e;
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNetError(ex.getMessage());
                            }
                        });
                    }
                    // The first failure ends the run: later apis are not requested and
                    // onSuccessLoaded is not called, so at most one callback fires per run, and
                    // none when callback is null.
                    return;
                } catch (final ApiException e) {
                    LogUtils.i("McbdBaseApi", e.getMessage());
                    if (callback != null) {
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // ApiException is the only one of the three that carries an error
                                // code, so it alone goes to onFailLoaded; internal and HTTP
                                // failures both go to onNetError.
                                callback.onFailLoaded(e.getErrorCode(), e.getMessage());
                            }
                        });
                    }
                    return;
                } catch (HttpException e) {
                    LogUtils.i("McbdBaseApi", e.getMessage());
                    if (callback != null) {
                        final HttpException ex = e;
                        AppConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onNetError(ex.getMessage());
                            }
                        });
                    }
                    return;
                }
                results.add(result);
            }

            // Reached only when every request returned without throwing.
            if (callback != null) {
                AppConfig.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccessLoaded(results);
                    }
                });
            }
        }

        /**
         * Api回调接口
         */
        public interface Callback {
            void onSuccessLoaded(List<Object> datas);

            void onFailLoaded(int errCode, String msg);

            void onNetError(String msg);
        }
    }
}
