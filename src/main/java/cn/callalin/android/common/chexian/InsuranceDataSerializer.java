/*
 * Each request builds a fresh instance and sends form parameters by POST through BaseApi.httpPost,
 * and any failure comes back to the caller as an exception. toItemList sends the whole
 * InsuranceQueryData as one JSON string and reads the plans from the reply. submitGift sends its
 * four fields and ignores the reply.
 */
package cn.callalin.android.common.chexian;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.NameValuePair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The calculator's requests to the insurance server: a quote for the query (its plans, each with
 * market and actual price) and the gift-insurance sign-up.
 */
public class InsuranceDataSerializer extends BaseApi {

    private static final String HOST = "http://chexian.api.example";

    /** The plans the company quotes for the query, in the order the result page shows them. */
    public static ArrayList<CheXianDataItem> toItemList(InsuranceQueryData data) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // The query goes as a single parameter named query, holding the bean as fastjson writes it
        // through its getters.
        params.add(new NameValuePair("query", JSON.toJSONString(data)));
        JSONObject response = new InsuranceDataSerializer().httpPost("/api/open/chexian/quote.htm", params)
                .getJsonObject();
        // Reads the reply's data field as a JSON array of CheXianDataItem and keeps the server's
        // order in an ArrayList.
        return new ArrayList<>(JSON.parseArray(response.getString("data"), CheXianDataItem.class));
    }

    public static void submitGift(String userName, int sexIndex, String mobile, String birthday) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("userName", userName));
        // Sent as a decimal string, so index 1 goes as "1".
        params.add(new NameValuePair("sexIndex", String.valueOf(sexIndex)));
        params.add(new NameValuePair("mobile", mobile));
        params.add(new NameValuePair("birthday", birthday));
        // Only a thrown exception signals failure here, because the reply is never read.
        new InsuranceDataSerializer().httpPost("/api/open/chexian/zengxian.htm", params);
    }

    @Override
    protected String getApiHost() {
        return HOST;
    }

    @Override
    protected String getSignKey() {
        return "";
    }
}
