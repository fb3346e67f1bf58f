/*
 * Creates an insurance record by posting five form fields to its own host. The getApiHost and
 * getSignKey overrides replace the base class's host and signing key for this request only. The
 * result is true only when a response arrives and reports success.
 */
package com.solvino.qichebaojia.lib.app.dna.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 车险接口
 */
public class ZengxianCreateApi extends BitAutoCacheBaseRequestApi<Boolean> {
    /**
     * Sent as its decimal text; DnaDataService always sets it to 1.
     */
    private int type;
    private String gender;
    private String name;
    private String mobile;
    private String birthday;

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        String url = "/api/open/zengxian/create.htm";

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each of the five fields is added every time, whether or not its setter was called,
        // unlike the DNA requests, which skip unset values.
        params.add(new NameValuePair("type", "" + type));
        params.add(new NameValuePair("gender", gender));
        params.add(new NameValuePair("name", name));
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("birthday", birthday));

        ApiResponse response = httpPost(url, params);
        // A null response yields false, the same as a response that reports failure.
        return response != null && response.isSuccess();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    @Override
    protected String getApiHost() {
        return "https://insurance.example";
    }

    @Override
    protected String getSignKey() {
        return "SIGN_KEY_PLACEHOLDER";
    }
}
