/*
 * Sends order, order-log, collected-log, user-profile and bargain submissions by POST to fixed
 * server paths and reduces each reply to a three-way SubmitResult. Every submit method builds its
 * parameters and calls the inherited httpPost, or httpPostEncrypted for the JSON bargain body. It
 * then maps a non-null successful reply to SUCCESS, a non-null unsuccessful reply to EXCEPTION and
 * a null reply to FAIL. Exceptions thrown by the call pass straight to the caller. Host and
 * signing key come from the shared Constant instance, with the order key replacing the base
 * class's general key.
 */
package cn.callalin.bitauto.api;

import android.text.TextUtils;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.api.base.BitAutoCacheBaseApi;
import cn.callalin.bitauto.utils.StatisticsUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BitautoHttpPostApi extends BitAutoCacheBaseApi {

    /**
     * Outcome of a submission: SUCCESS when the reply reports success, EXCEPTION when a reply
     * arrived but reports failure, FAIL when no reply object came back.
     */
    public static enum SubmitResult {
        SUCCESS,
        EXCEPTION,
        FAIL;
    }

    /**
     * 下单
     *
     * @param orderInfo 订单信息
     */
    public SubmitResult submitOrder(String orderInfo) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("orders", orderInfo));
        // The JupiterManager singleton supplies one more ready-made name/value pair that travels
        // with the order payload.
        params.add(JupiterManager.getInstance().getJupiterParam());
        ApiResponse response = httpPost("/api/open/bitauto/order/orders.htm", params);
        if (response != null) {
            if (response.isSuccess()) {
                // A successful reply may still carry a message; a non-empty one is recorded as a
                // statistics event, with the message appended to the event label, before SUCCESS
                // is returned.
                if (!TextUtils.isEmpty(response.getMessage())) {
                    StatisticsUtil.onEvent(AppConfig.getContext(), "线索提交正常时附带的信息:" + response.getMessage());
                }
                return SubmitResult.SUCCESS;
            }
            return SubmitResult.EXCEPTION;
        } else {
            return SubmitResult.FAIL;
        }
    }

    /**
     * 收集下单日志
     *
     * @param log 订单日志
     */
    public SubmitResult submitOrderLog(String log) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("content", log));
        ApiResponse response = httpPost("/api/open/bitauto/order-log/log.htm", params);

        if (response != null) {
            if (response.isSuccess()) {
                return SubmitResult.SUCCESS;
            } else {
                return SubmitResult.EXCEPTION;
            }
        } else {
            return SubmitResult.FAIL;
        }

    }

    /**
     * 收集log
     *
     * @return SubmitResult
     */
    public SubmitResult collectLog(int car_id, int city_id, String content) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Ids are sent as decimal strings, e.g. car_id 1024 becomes "1024".
        params.add(new NameValuePair("carId", String.valueOf(car_id)));
        params.add(new NameValuePair("cityId", String.valueOf(city_id)));
        params.add(new NameValuePair("content", content));
        ApiResponse response = httpPost("/api/open/bitauto/collect/log2.htm", params);

        if (response != null) {
            if (response.isSuccess()) {
                return SubmitResult.SUCCESS;
            } else {
                return SubmitResult.EXCEPTION;
            }
        } else {
            return SubmitResult.FAIL;
        }
    }

    /**
     * 提交统计日志
     */
    public SubmitResult submitStatisticLog(String api, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        // Both path and parameters come from the caller and go to httpPost unchanged, so this
        // method adds nothing to the request itself and only maps the reply.
        ApiResponse response = httpPost(api, params);
        if (response != null) {
            if (response.isSuccess()) {
                return SubmitResult.SUCCESS;
            } else {
                return SubmitResult.EXCEPTION;
            }
        } else {
            return SubmitResult.FAIL;
        }
    }

    /**
     * 创建用户
     */
    public SubmitResult createUser(String userProfile) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("content", userProfile));
        ApiResponse response = httpPost("/api/open/bitauto/user-profile/create-user.htm", params);
        if (response != null) {
            if (response.isSuccess()) {
                return SubmitResult.SUCCESS;
            } else {
                return SubmitResult.EXCEPTION;
            }
        } else {
            return SubmitResult.FAIL;
        }
    }

    /**
     * 提交砍价信息
     *
     * @param serialId        车系ID
     * @param carId           车款ID
     * @param userName        用户名称
     * @param userPhoneNumber 用户手机号
     * @param hopePrice       期望价格
     * @param fetchCarAddress 取车地址
     * @param requestLoan     是否要贷款
     * @param requestReplace  是否要置换
     * @param entrancePage    提交的入口页面
     * @return 提交结果
     */
    public SubmitResult bargain(int serialId, int carId, String userName, String userPhoneNumber, String hopePrice, String fetchCarAddress
            , boolean requestLoan, boolean requestReplace, int entrancePage) throws InternalException, ApiException, HttpException {
        // A raw map that fastjson serializes into one JSON object; every value is put as a String,
        // so serialId 35 is sent as "35", not the number 35.
        Map params = new HashMap();
        params.put("serialId", String.valueOf(serialId));
        params.put("carId", String.valueOf(carId));
        params.put("userName", userName);
        params.put("userPhone", userPhoneNumber);
        params.put("hopePrice", hopePrice);
        params.put("fetchCarAddress", fetchCarAddress);
        // Flags are encoded as "1" or "0" rather than true or false.
        params.put("requestLoan", String.valueOf(requestLoan ? 1 : 0));
        params.put("requestReplace", String.valueOf(requestReplace ? 1 : 0));
        // A new random UUID is generated on each call, so calling twice with the same arguments
        // sends two different order ids.
        params.put("orderId", UUID.randomUUID().toString());
        params.put("entrancePage", String.valueOf(entrancePage));
        String bodyStr = JSON.toJSONString(params);
        // Unlike the other submits, the data goes out as one JSON text through httpPostEncrypted
        // rather than as name/value pairs.
        ApiResponse response = httpPostEncrypted("/api/open/bitauto/order-cut-price/save.htm", bodyStr);
        if (response != null) {
            if (response.isSuccess()) {
                return SubmitResult.SUCCESS;
            } else {
                return SubmitResult.EXCEPTION;
            }
        } else {
            return SubmitResult.FAIL;
        }
    }

    /**
     * Exposes the inherited httpPost for callers that need the raw ApiResponse instead of a
     * SubmitResult.
     */
    public ApiResponse post(String url, List<NameValuePair> params) throws InternalException, ApiException, HttpException {
        return httpPost(url, params);
    }

    @Override
    protected String getApiHost() {
        return Constant.instance().API_SERVER;
    }

    /**
     * Returns SIGN_KEY_ORDER in place of the SIGN_KEY that BitAutoCacheBaseApi returns.
     */
    @Override
    protected String getSignKey() {
        return Constant.instance().SIGN_KEY_ORDER;
    }
}
