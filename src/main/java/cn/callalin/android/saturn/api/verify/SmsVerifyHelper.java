/*
 * API client with two POST calls keyed by smsId: resendSms replaces the message and returns its
 * new id, and verifySms checks a code against the current message.
 */
package cn.callalin.android.saturn.api.verify;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.SaturnBaseApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The server side of the SMS check: send the code again, check a typed code.
 */
public class SmsVerifyHelper extends SaturnBaseApi {

    /** Sends a new code for the message; the answer is the new message's id. */
    public String resendSms(String smsId) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("smsId", smsId));
        // The caller must keep this id, because checks after a resend use it; fastjson's getString
        // gives null if data has no smsId.
        return httpPost("/api/open/verify/sms/resend.htm", params).getData().getString("smsId");
    }

    /** Checks the code typed for the message; an ApiException says why it is wrong. */
    public boolean verifySms(String smsId, String code) throws InternalException, ApiException, HttpException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("smsId", smsId));
        params.add(new NameValuePair("code", code));
        // Returns the response's success flag; any exception thrown here carries the message
        // VerifySmsTask shows under the input.
        return httpPost("/api/open/verify/sms/check.htm", params).isSuccess();
    }
}
