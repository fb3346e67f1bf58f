/*
 * Builds the recommend request's query from its two constructor values and fetches the answer
 * through MallApi's host with httpGetData.
 */
package cn.callalin.android.butchermall.api;

import cn.callalin.android.butchermall.api.bean.HomeRecommendResult;

/**
 * The group-buy offers recommended to an app (appId) in a city (null when the city is unknown).
 */
public class HomeRecommendApi extends MallApi {
    private final String cityCode;
    private final int appId;

    public HomeRecommendApi(String cityCode, int appId) {
        this.cityCode = cityCode;
        this.appId = appId;
    }

    public HomeRecommendResult getRecommendResult() throws Exception {
        StringBuilder url = new StringBuilder("/api/open/home/recommend.htm?appId=").append(appId);
        // Without a city the parameter is left out entirely; for example, appId 5 and no city give
        // recommend.htm?appId=5.
        if (cityCode != null) {
            url.append("&cityCode=").append(cityCode);
        }
        return httpGetData(url.toString(), HomeRecommendResult.class);
    }
}
