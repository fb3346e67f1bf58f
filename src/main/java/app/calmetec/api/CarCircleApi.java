/*
 * Fetches the owners' club data for a car serial with a GET on the violation service and maps the
 * response data into a CarCircleModel. The host and sign key overrides serve the inherited request
 * call.
 */
package app.calmetec.api;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.calmetec.entity.CarCircleModel;

/**
 * The owners' club of a car serial, from the violation service.
 */
public class CarCircleApi extends BaseApi {

    @Override
    protected String getApiHost() {
        return "https://weizhang-api.example";
    }

    @Override
    protected String getSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public CarCircleModel getCarCircle(String serialId) throws ApiException, HttpException, InternalException {
        // The serial id goes into the query string; serial 123 requests
        // /api/open/car/circle.htm?serialId=123.
        return httpGetData("/api/open/car/circle.htm?serialId=" + serialId, CarCircleModel.class);
    }
}
