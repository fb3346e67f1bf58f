/*
 * Builds the query path for one car in one city and fetches it through BaseApi, which is given the
 * host and signing key by the two overrides and turns the response's data list into records. Every
 * parameter is URL-encoded as UTF-8 and a null becomes an empty value, so the query string always
 * carries all five keys in the same order.
 */
package cn.callalin.xiaomi.android.wz.loader;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * The violation service's server: a car's violations in one city.
 */
class WeizhangApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    List<WeizhangRecordEntity> query(String carno, String carType, String cityCode, String ein, String vin)
            throws ApiException, HttpException, InternalException {
        StringBuilder url = new StringBuilder("/api/open/weizhang/query.htm");
        url.append("?carno=").append(encodeParam(carno))
                .append("&carType=").append(encodeParam(carType))
                .append("&cityCode=").append(encodeParam(cityCode))
                .append("&ein=").append(encodeParam(ein))
                .append("&vin=").append(encodeParam(vin));
        // Server, connection and parsing failures come out as the three declared exceptions and
        // are left to the caller.
        return httpGetDataList(url.toString(), WeizhangRecordEntity.class);
    }

    private static String encodeParam(String value) {
        try {
            // For example, a null vin gives "vin=" with nothing after it, and a space inside a
            // value becomes "+".
            return java.net.URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            // Every JVM supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
