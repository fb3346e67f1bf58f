/*
 * Saves a user's profile, including name and phone, to the server. request() copies each field
 * that holds a value into a fastjson JSONObject, serializes it and posts the string through the
 * inherited httpPostEncrypted. It returns only the response's success flag and discards any
 * payload, so callers learn whether the save was accepted and nothing more.
 */
package com.solvino.qichebaojia.lib.app.dna.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.alibaba.fastjson.JSONObject;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;

public class DnaSaveDnaApi extends BitAutoCacheBaseRequestApi<Boolean> {
    private String userName;
    private String phone;
    private String buyPlanMonth;
    private String era;
    private String gender;
    /**
     * Price bounds of 0 or less are omitted; DnaDataService sets them to the stored range bounds
     * times 10000.
     */
    private long minPrice;
    private long maxPrice;
    private String ownSerialIds;

    public DnaSaveDnaApi() {
    }

    @Override
    public Boolean request() throws ApiException, HttpException, InternalException {
        String url = "/api/open/v3/dna/save-dna.htm";

        JSONObject body = new JSONObject();
        // Only non-empty strings become JSON keys, so unset fields are absent from the body rather
        // than sent as empty values.
        if (StringUtils.isNotEmpty(userName)) {
            body.put("userName", userName);
        }
        if (StringUtils.isNotEmpty(phone)) {
            body.put("phone", phone);
        }
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            body.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(era)) {
            body.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            body.put("gender", gender);
        }
        // Unlike the recommend-list query, prices go into the JSON body as numbers, not strings.
        if (minPrice > 0) {
            body.put("minPrice", minPrice);
        }
        if (maxPrice > 0) {
            body.put("maxPrice", maxPrice);
        }
        if (StringUtils.isNotEmpty(ownSerialIds)) {
            body.put("ownSerialIds", ownSerialIds);
        }

        // The body is serialized to a JSON string first, because the encrypted post takes a string
        // and not the object.
        ApiResponse response = httpPostEncrypted(url, body.toJSONString());
        return response.isSuccess();
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMinPrice(long minPrice) {
        this.minPrice = minPrice;
    }

    public void setMaxPrice(long maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setOwnSerialIds(String ownSerialIds) {
        this.ownSerialIds = ownSerialIds;
    }
}
