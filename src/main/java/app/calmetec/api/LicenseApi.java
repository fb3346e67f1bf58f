/*
 * Queries a driver licence's score by posting the licence number and archive number as form
 * parameters, then reading the integer "score" from the response data.
 */
package app.calmetec.api;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * The driver licence score query of the violation service.
 */
public class LicenseApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The points on the licence in the current scoring year; the server refuses a licence number
     * and archive number that do not belong together.
     */
    public int queryScore(String licenseNumber, String archiveNumber)
            throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("licenseNumber", licenseNumber));
        params.add(new NameValuePair("archiveNumber", archiveNumber));
        // getData() gives a fastjson JSONObject, whose getIntValue returns 0 when "score" is
        // absent, so a missing score and a score of 0 look the same here.
        return httpPost("/api/open/license/score.htm", params).getData().getIntValue("score");
    }
}
