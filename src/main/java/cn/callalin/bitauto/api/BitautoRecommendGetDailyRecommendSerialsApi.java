/*
 * Requests daily recommended serials from an optional set of profile and price filters that are
 * all set through setters, since there is no constructor. request() builds the query from the
 * fields that are set at that moment and parses the reply into a CursorModel of SerialEntity with
 * getCursorModelData.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.app.bitautobase.api.CursorModel;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

public class BitautoRecommendGetDailyRecommendSerialsApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {

    /**
     * Every field is an optional string and stays null until its setter is called.
     */
    private String profession;
    private String era;
    private String gender;
    private String buyPlanMonth;
    private String min;
    private String max;
    private String userCount;
    private String callalinSerials;

    @Override
    public CursorModel<SerialEntity> request() throws ApiException, HttpException, InternalException {
        String apiName = "/api/open/bitauto/recommend/get-daily-recommend-serials.htm";
        final UrlParamMap urlParamMap = new UrlParamMap();
        // Each field is added only when StringUtils.isNotEmpty accepts it, so unset fields are left
        // out of the query rather than sent empty.
        if (StringUtils.isNotEmpty(buyPlanMonth)) {
            urlParamMap.put("buyPlanMonth", buyPlanMonth);
        }
        if (StringUtils.isNotEmpty(profession)) {
            urlParamMap.put("profession", profession);
        }
        if (StringUtils.isNotEmpty(era)) {
            urlParamMap.put("era", era);
        }
        if (StringUtils.isNotEmpty(gender)) {
            urlParamMap.put("gender", gender);
        }
        if (StringUtils.isNotEmpty(min)) {
            urlParamMap.put("min", min);
        }
        // Unlike the profile3 request, a max of "0" passes this check and is sent as is.
        if (StringUtils.isNotEmpty(max)) {
            urlParamMap.put("max", max);
        }
        if (StringUtils.isNotEmpty(userCount)) {
            urlParamMap.put("userCount", userCount);
        }
        if (StringUtils.isNotEmpty(callalinSerials)) {
            urlParamMap.put("callalinSerials", callalinSerials);
        }

        // The result is wrapped in a CursorModel rather than returned as a plain list.
        return getCursorModelData(apiName, urlParamMap, SerialEntity.class);
    }

    public void setBuyPlanMonth(String buyPlanMonth) {
        this.buyPlanMonth = buyPlanMonth;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setEra(String era) {
        this.era = era;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public void setMax(String max) {
        this.max = max;
    }

    public void setUserCount(String userCount) {
        this.userCount = userCount;
    }

    public void setCallalinSerials(String callalinSerials) {
        this.callalinSerials = callalinSerials;
    }
}
