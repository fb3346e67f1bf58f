/*
 * Sends one form-encoded POST to a fixed path on the host from getApiHost, through the shared
 * RequestClient, and decodes the whole answer as UTF-8. Every field, the login cookie included, is
 * URL-encoded first, and the base class's buildUrl forms the full address.
 */
package api;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.http.RequestClient;

/**
 * The violation service's relay to the 122 (traffic police) site: a car's violations read with
 * the cookie of a 122 login. The answer comes back raw, for {@code WZResultValue.initFromJSON}.
 */
public class Query122Api extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public String query(String carNo, String carType, String cityCode, String cookie) throws IOException {
        String body = "carno=" + encode(carNo) + "&carType=" + encode(carType) + "&cityCode=" + encode(cityCode)
                + "&cookie=" + encode(cookie);
        byte[] answer = RequestClient.getInstance().execute("POST", buildUrl("/api/open/122/query.htm"),
                "application/x-www-form-urlencoded", body.getBytes("UTF-8"));
        return new String(answer, "UTF-8");
    }

    private static String encode(String value) throws UnsupportedEncodingException {
        // A null value is sent as an empty field rather than as the text "null".
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
