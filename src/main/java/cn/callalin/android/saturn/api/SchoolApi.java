/*
 * Fetches one user's driving-school info with a single GET mapped onto SchoolInfoJsonData.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.SchoolInfoJsonData;

/**
 * The driving school of a user.
 */
public class SchoolApi extends SaturnBaseApi {

    /**
     * The user id is concatenated into the query as given, and nothing is cached.
     */
    public SchoolInfoJsonData getSchoolInfo(String userId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/school/user-school.htm?userId=" + userId, SchoolInfoJsonData.class);
    }
}
