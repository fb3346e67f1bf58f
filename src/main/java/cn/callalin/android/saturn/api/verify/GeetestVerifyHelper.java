/*
 * API client built on SaturnBaseApi, with two calls used in order. loadCaptcha sends a GET for a
 * request id's captcha. verify then sends a POST with the solved values for that same id.
 */
package cn.callalin.android.saturn.api.verify;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.SaturnBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The server side of the captcha check: a challenge for the request, then the solved captcha.
 */
public class GeetestVerifyHelper extends SaturnBaseApi {

    /** The captcha id, the challenge and whether the captcha runs offline, for the request. */
    public JSONObject loadCaptcha(String requestId) throws InternalException, ApiException, HttpException {
        // The id is appended to the query string as it is; getData returns the JSON object from
        // which the load task reads captcha, challenge and offline.
        return httpGet("/api/open/verify/geetest/load.htm?reqId=" + requestId).getData();
    }

    public boolean verify(String requestId, String challenge, String validate, String seccode)
            throws InternalException, ApiException, HttpException {
        // Four form fields; reqId ties the check to the challenge that was loaded.
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("reqId", requestId));
        params.add(new NameValuePair("challenge", challenge));
        params.add(new NameValuePair("validate", validate));
        params.add(new NameValuePair("seccode", seccode));
        // Returns the response's success flag; exceptions from httpPost reach the calling task.
        return httpPost("/api/open/verify/geetest/check.htm", params).isSuccess();
    }
}
