/*
 * Posts a city code, a plate and a phone number as form pairs to the violation API's reminder
 * endpoint, using the BaseApi host and sign key this class overrides. The method returns nothing
 * and reports failure only by throwing.
 */
package request;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;

/**
 * Signs a car up for violation reminders by text message to the given phone.
 */
public class SubmitRequest extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * The argument named plate is sent as carNo. The answer is not read, so success is simply the
     * absence of an exception.
     */
    public void submitPhone(String cityCode, String plate, String phone) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("cityCode", cityCode));
        params.add(new NameValuePair("carNo", plate));
        params.add(new NameValuePair("phone", phone));
        httpPost("/api/open/remind/phone.htm", params);
    }
}
