/*
 * Calls the violation service for a place's figures and for a city's offices, through BaseApi's
 * httpGetData and httpGetDataList on one shared instance that supplies the host and sign key. Each
 * query value is URL-encoded first. Failures reach the caller as ApiException, HttpException or
 * InternalException.
 */
package cn.callalin.android.weizhanglib.service;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.weizhanglib.data.ViolationStatistics;
import cn.callalin.android.weizhanglib.entity.JiaoguanjuInfoEntity;

/**
 * What the violation service knows of places: one place by its token (see ViolationStatistics),
 * and the offices of a city where violations are dealt with.
 */
public class PlaceService extends BaseApi {

    /**
     * The static methods all go through this one instance, since the BaseApi request methods are
     * called on an instance.
     */
    private static final PlaceService API = new PlaceService();

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    /** The place's figures, the user's own for the car of that plate (none: null). */
    public static ViolationStatistics getStatistics(String token, String cityCode, String carno)
            throws ApiException, HttpException, InternalException {
        return API.httpGetData("/api/open/weizhang/place.htm?token=" + encode(token) + "&cityCode=" + encode(cityCode)
                + "&carno=" + encode(carno), ViolationStatistics.class);
    }

    /** The offices of the city where violations are dealt with. */
    public static List<JiaoguanjuInfoEntity> getOffices(String cityCode)
            throws ApiException, HttpException, InternalException {
        return API.httpGetDataList("/api/open/weizhang/offices.htm?cityCode=" + encode(cityCode), JiaoguanjuInfoEntity.class);
    }

    /**
     * A null value becomes an empty parameter, so a null carno sends "carno=" with nothing after
     * it; UTF-8 is a charset every Java platform must support, so the catch only satisfies the
     * checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
