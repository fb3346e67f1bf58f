/*
 * Builds the request URL string for a named op plus query parameters, choosing the endpoint from
 * two remote-config flags each time toString runs. Parameters collect in a UrlParamMap through
 * addParam and are appended in the map's iteration order with Uri.Builder, which percent-encodes
 * them.
 */
package cn.callalin.bitauto.api;

import android.net.Uri;

import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

public class BitAutoApiUrl {
    public static String bitAutoApiServer = "http://partner.bitauto.com";
    public static String bitAutoApiServer35 = "http://cdn.partner.bitauto.com";
    public static String bitAutoApiServerHandler = "/API/Common/Handler.ashx";

    private String op;
    private UrlParamMap urlParamMap;

    public BitAutoApiUrl(String op) {
        this.op = op;
        urlParamMap = new UrlParamMap();
    }

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void addParam(String key, String value) {
        urlParamMap.put(key, value);
    }

    @Override
    public String toString() {
        // With yiche_dealers_from_yiche off (its default), the recommend_dealers_carid op goes to
        // the relative price-by-car path with only the added parameters, and no op or interface
        // id; every other op, or this one with the flag on, falls through to the branches below.
        if (!RemoteConfigUtil.getBooleanValue("yiche_dealers_from_yiche", false) && "recommend_dealers_carid".equals(op)) {
            Uri.Builder builder = Uri.parse(BitautoApiUrlConstants.BITAUTO__PRICE_GET_BY_CAR).buildUpon();

            if (urlParamMap != null) {
                for (String key : urlParamMap.keySet()) {
                    builder.appendQueryParameter(key, urlParamMap.get(key));
                }
            }

            return builder.toString();
        }

        // yiche_new_interface, on by default, selects the partner host with InterfaceID 44; off
        // selects the cdn host with InterfaceID 35. URLs on either host make
        // BitAutoApiData.getRecommendDealers read only from the cache.
        if (RemoteConfigUtil.getBooleanValue("yiche_new_interface", true)) {
            Uri.Builder builder = Uri.parse(bitAutoApiServer + bitAutoApiServerHandler).buildUpon();
            builder.appendQueryParameter("AuthorizeCode", "YOUR_AUTHORIZE_CODE");
            builder.appendQueryParameter("InterfaceID", "44");
            builder.appendQueryParameter("op", op);
            if (urlParamMap != null) {
                for (String key : urlParamMap.keySet()) {
                    builder.appendQueryParameter(key, urlParamMap.get(key));
                }
            }

            return builder.toString();

        } else {
            Uri.Builder builder = Uri.parse(bitAutoApiServer35 + bitAutoApiServerHandler).buildUpon();
            builder.appendQueryParameter("AuthorizeCode", "YOUR_AUTHORIZE_CODE");
            builder.appendQueryParameter("InterfaceID", "35");
            builder.appendQueryParameter("op", op);
            if (urlParamMap != null) {
                for (String key : urlParamMap.keySet()) {
                    builder.appendQueryParameter(key, urlParamMap.get(key));
                }
            }

            return builder.toString();
        }
    }
}
