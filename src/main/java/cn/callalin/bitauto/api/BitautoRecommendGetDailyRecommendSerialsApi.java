package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.as;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.CursorModel;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * Daily picks built from the user profile; every filter is optional.
 */
public class BitautoRecommendGetDailyRecommendSerialsApi extends BitAutoCacheBaseRequestApi<CursorModel<SerialEntity>> {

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
        // Each field is added only when as.di accepts it, so unset fields are left out of the
        // query rather than sent empty.
        if (as.di(buyPlanMonth)) {
            urlParamMap.put("buyPlanMonth", buyPlanMonth);
        }
        if (as.di(profession)) {
            urlParamMap.put("profession", profession);
        }
        if (as.di(era)) {
            urlParamMap.put("era", era);
        }
        if (as.di(gender)) {
            urlParamMap.put("gender", gender);
        }
        if (as.di(min)) {
            urlParamMap.put("min", min);
        }
        // Unlike the profile3 call, a max of "0" is sent as is here.
        if (as.di(max)) {
            urlParamMap.put("max", max);
        }
        if (as.di(userCount)) {
            urlParamMap.put("userCount", userCount);
        }
        if (as.di(callalinSerials)) {
            urlParamMap.put("callalinSerials", callalinSerials);
        }

        // Result is read as a cursor page of serials, not a plain list.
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
