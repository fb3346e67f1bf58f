/*
 * Requests recommended serials from optional profile and price filters that are set through
 * setters. Each field goes into the query only when it is non-empty. max is also left out when it
 * is "0", the open-ended value in StaticData's price bands. The reply is parsed into SerialEntity
 * objects with getArrayDataInItemList.
 */
package cn.callalin.bitauto.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.bitautobase.api.BitAutoCacheBaseRequestApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.List;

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

        // Fields that are still null or empty are left out of the query, so an instance with no
        // setters called sends no parameters.
        final UrlParamMap urlParamMap = new UrlParamMap();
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

        // For example, the top price band with min "150" and max "0" sends only min=150, which
        // leaves the range unbounded. Any other non-empty max is sent as is.
        if (StringUtils.isNotEmpty(max) && !"0".equals(max)) {
            urlParamMap.put("max", max);
        }
        if (StringUtils.isNotEmpty(userCount)) {
            urlParamMap.put("userCount", userCount);
        }
        if (StringUtils.isNotEmpty(callalinSerials)) {
            urlParamMap.put("callalinSerials", callalinSerials);
        }

        // Parses with getArrayDataInItemList instead of the getArrayData used by the other list
        // requests here.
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
