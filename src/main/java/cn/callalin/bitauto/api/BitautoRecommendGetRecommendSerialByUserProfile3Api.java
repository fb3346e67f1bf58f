package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.as;
import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import cn.callalin.bitauto.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

/**
 * Profile-based picks; each filter is added only when set.
 */
public class BitautoRecommendGetRecommendSerialByUserProfile3Api extends BitAutoCacheBaseRequestApi<List<SerialEntity>> {

    private String buyPlanMonth;
    private String profession;
    private String era;
    private String gender;
    private String min;
    private String max;
    private String userCount;
    private String callalinSerials;

    @Override
    public List<SerialEntity> request() throws ApiException, HttpException, InternalException {
        String apiName = "/api/open/bitauto/recommend/get-recommend-serial-by-user-profile3.htm";

        final UrlParamMap urlParamMap = new UrlParamMap();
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

        // A max of "0" means no upper bound, so it is left out instead of being sent.
        if (as.di(max) && !"0".equals(max)) {
            urlParamMap.put("max", max);
        }
        if (as.di(userCount)) {
            urlParamMap.put("userCount", userCount);
        }
        if (as.di(callalinSerials)) {
            urlParamMap.put("callalinSerials", callalinSerials);
        }

        // The list is read from an item list in the response, not from a plain array.
        return getArrayDataInItemList(apiName, urlParamMap, SerialEntity.class);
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
