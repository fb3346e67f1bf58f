/*
 * Asks the server about one car serial id in two background calls through ApiExecutor. One asks
 * whether a price ad should show; the other fetches a competing serial's brand, name, picture, id
 * and price range. Results land in fields that the getters read, so a caller runs queryServer and
 * reads loadState and isShowAd later. Until the callbacks run, loadState is 0 and showAd is false.
 * The competitor request runs only when the remote flag "yiche_compete_dialog_after_query" is on.
 */
package cn.callalin.bitauto.controller;

import android.app.Activity;

import cn.callalin.android.core.user.AppUserUtils;
import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoHttpGetJsonApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.api.context.BitAutoActivityBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.Constant;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

public class CompeteSerialLoader {

    /**
     * Serial id sent in both requests; an id of 0 or less skips all network work.
     */
    int querycsId;
    /**
     * 0 means not loaded yet or still pending; the callbacks set one of the three constants below.
     */
    int loadState = 0;
    boolean showAd = false;
    //loadState 取值如下
    public static int LOAD_FAIL = 1;
    public static int LOAD_NO_DATA =2;
    public static int LOAD_SUCCESS = 3;
    String brandName;
    String serialName;
    String csPicUrl;
    /**
     * Id of the competing serial taken from the response, separate from querycsId.
     */
    int csId;
    double minPrice;
    double maxPrice;

    public CompeteSerialLoader(int csId){
        this.querycsId = csId;
    }

    public void queryIsShowAd(){
        if(querycsId > 0) {
            // Runs in the current activity's API context. request() builds the call, and its
            // result goes to onApiSuccess or onApiFailure.
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<Activity, JSONObject>(AppConfig.getCurrentActivity()) {
                @Override
                public JSONObject request() throws Exception {
                    BitautoHttpGetJsonApi httpResultApi = new BitautoHttpGetJsonApi();
                    AppUserUtils.getAppuser();
                    UrlParamMap mapId = new UrlParamMap();
                    mapId.put("serialId", querycsId + "");

                    String url = "/api/open/bitauto/order/check-serial-price.htm";
                    // NO_CACHE makes the ad flag come fresh from the server each time, while the
                    // competitor request uses the shared cache config from Constant.
                    CacheConfig cacheRequest = new CacheConfig.Builder()
                            .cacheMode(CacheMode.NO_CACHE)
                            .build();
                    return httpResultApi.getHttpResult(url, mapId, cacheRequest);
                }

                @Override
                public void onApiSuccess(JSONObject data) {
                    try {
                        // A null body or an absent "result" leaves showAd at its previous value,
                        // since fastjson's getBoolean returns null for a missing key.
                        Boolean result = data == null ? null : data.getBoolean("result");
                        if (result != null) {
                            showAd = result;
                        }
                    } catch (JSONException e) {
                        LogUtils.d("Exception", e);
                    }
                }

                @Override
                public void onApiFailure(Exception e) {
                    super.onApiFailure(e);
                }
            });
        }
    }

    public void queryServer(){
        // The ad check starts whatever the remote flag says, so the two answers can arrive in
        // either order.
        queryIsShowAd();
        //请求竞品车系信息
        if(querycsId > 0 && RemoteConfigUtil.getBooleanValue("yiche_compete_dialog_after_query", false)) {
            ApiExecutor.execute(new BitAutoActivityBaseApiContext<Activity, JSONObject>(AppConfig.getCurrentActivity()) {
                @Override
                public JSONObject request() throws Exception {
                    BitautoHttpGetJsonApi httpResultApi = new BitautoHttpGetJsonApi();

                    UrlParamMap mapId = new UrlParamMap();
                    mapId.put("csId", querycsId + "");

                    mapId.put("cityId", BitAutoAreaManager.getInstance().getCurrentCity().getId());

                    String url = "/api/open/bitauto/recommend/get-compete-serial.htm";
                    return httpResultApi.getHttpResult(url, mapId, Constant.instance().cacheConfig);
                }

                @Override
                public void onApiSuccess(JSONObject data) {
                    // A null body counts as no data, not as a failure.
                    if (data == null) {
                        loadState = LOAD_NO_DATA;
                    } else {
                        try {
                            // The state is set to success before parsing, so a parse error leaves
                            // LOAD_SUCCESS with only the fields read before it. getIntValue and
                            // getDoubleValue give 0 for absent keys.
                            loadState = LOAD_SUCCESS;
                            brandName = data.getString("MBName");
                            serialName = data.getString("CsShowName");
                            csPicUrl = data.getString("CsPic");
                            csId = data.getIntValue("CsID");
                            minPrice = data.getDoubleValue("minPrice");
                            maxPrice = data.getDoubleValue("maxPrice");
                        } catch (JSONException e) {
                            LogUtils.d("Exception", e);
                        }
                    }
                }

                @Override
                public void onApiFailure(Exception e) {
                    super.onApiFailure(e);
                    // A failed request marks LOAD_FAIL, and the fields keep their earlier values.
                    loadState = LOAD_FAIL;
                }
            });
        }
    }

    public int getQuerycsId() {
        return querycsId;
    }

    public void setQuerycsId(int querycsId) {
        this.querycsId = querycsId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getCsPicUrl() {
        return csPicUrl;
    }

    public void setCsPicUrl(String csPicUrl) {
        this.csPicUrl = csPicUrl;
    }

    public int getCsId() {
        return csId;
    }

    public void setCsId(int csId) {
        this.csId = csId;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    public boolean isShowAd() {
        return showAd;
    }
}
