/*
 * Fetches a place's rule statistics from the violation service. fetchRuleStat joins the car
 * numbers into one comma list, URL-encodes the city code, token and list, and asks the API base
 * class for a RuleStatEntity. Any failure is logged and turned into null, so callers only need a
 * null check.
 */
package cn.callalin.calmetec.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.weizhanglib.entity.VehicleCityEntity;
import cn.callalin.calmetec.entity.RuleStatEntity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * The violation service's rule statistics of a place (by its token in a city), counting as the
 * user's own the violations of the given cars.
 */
public class RuleRepository extends BaseApi {

    /**
     * The static method needs an instance of the API base class for its host and request methods,
     * so one shared instance is kept.
     */
    private static final RuleRepository API = new RuleRepository();

    @Override
    protected String getApiHost() {
        return "http://weizhang.api.example";
    }

    @Override
    protected String getSignKey() {
        return "";
    }

    /** The statistics, or null when they could not be had. */
    public static RuleStatEntity fetchRuleStat(String cityCode, String token, List<VehicleCityEntity> vehicleCities) {
        // For cars "A1" and "B2" the list is "A1,B2", sent encoded as "A1%2CB2"; with a null or
        // empty list the parameter is sent empty.
        StringBuilder carnos = new StringBuilder();
        if (vehicleCities != null) {
            for (VehicleCityEntity vehicleCity : vehicleCities) {
                if (carnos.length() > 0) {
                    carnos.append(',');
                }
                carnos.append(vehicleCity.getCarno());
            }
        }
        try {
            return API.httpGetData("/api/open/weizhang/place-rules.htm?cityCode=" + encode(cityCode) + "&token=" + encode(token)
                    + "&carnos=" + encode(carnos.toString()), RuleStatEntity.class);
        } catch (Exception e) {
            LogUtils.e("RuleRepository", e.getMessage());
            return null;
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty string, so a missing city code or token is sent as an empty
            // parameter and not as "null".
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported by Java, so this exception is not expected; it is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
