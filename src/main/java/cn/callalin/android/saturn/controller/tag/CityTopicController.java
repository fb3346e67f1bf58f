/*
 * Narrows a club's topic tab to one city: it sends the "city" filter and the code of the city
 * CityManager has stored, and reads that code again at every fetch.
 */
package cn.callalin.android.saturn.controller.tag;

import android.content.Context;

import cn.callalin.android.saturn.newly.channel.manager.CityManager;
import cn.callalin.android.saturn.sdk.model.CityInfo;

/**
 * The topics of a club or label from the user's city (the city the community keeps).
 */
public class CityTopicController extends ClubTopicController {

    public CityTopicController(Context context, long clubId, String tagType, String tagCode) {
        super(context, clubId, tagType, tagCode);
    }

    @Override
    protected String getFilter() {
        return "city";
    }

    @Override
    protected String getCityCode() {
        CityInfo city = CityManager.getStoredCity();
        // With no stored city the code is null, which the base class takes to mean all cities.
        return city == null ? null : city.getCityCode();
    }
}
