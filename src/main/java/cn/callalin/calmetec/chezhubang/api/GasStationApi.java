/*
 * Builds GET requests to the refuelling service on top of BaseApi, with each query written
 * straight into the path, and maps the answer data onto the models: a list of GasStationModel, one
 * StationGunData, or the url string of a pay page. Host and sign key come from the two overrides.
 */
package cn.callalin.calmetec.chezhubang.api;

import java.util.List;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.calmetec.chezhubang.model.GasStationModel;
import cn.callalin.calmetec.chezhubang.model.StationGunData;

/**
 * The refuelling service: stations near a place, a station's oils and pumps, the pay link of a
 * pump.
 */
public class GasStationApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://chezhubang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    /**
     * Stations near the place that sell the oil, nearest first.
     */
    public List<GasStationModel> getStations(double latitude, double longitude, String oilNo)
            throws ApiException, HttpException, InternalException {
        // A null oil number goes out as an empty oilNo parameter instead of the text "null".
        // Latitude and longitude use Java's default double text, so 31.2 gives "lat=31.2".
        return httpGetDataList("/api/open/gas/station/list.htm?lat=" + latitude + "&lng=" + longitude
                + "&oilNo=" + (oilNo == null ? "" : oilNo), GasStationModel.class);
    }

    public StationGunData getStationGunData(String gasId) throws ApiException, HttpException, InternalException {
        // A null gasId goes out as an empty gasId parameter.
        return httpGetData("/api/open/gas/station/guns.htm?gasId=" + (gasId == null ? "" : gasId), StationGunData.class);
    }

    /**
     * The pay page of the pump (gunNo) at the station (gasId).
     */
    public String getLinkUrl(String gasId, String gunNo) throws ApiException, HttpException, InternalException {
        // gasId gets the same null-to-empty guard, but gunNo is appended as it is, so a null pump
        // number is sent as the text "null". The url field is read from the answer's data object.
        return httpGet("/api/open/gas/pay-link.htm?gasId=" + (gasId == null ? "" : gasId) + "&gunNo=" + gunNo)
                .getData().getString("url");
    }
}
