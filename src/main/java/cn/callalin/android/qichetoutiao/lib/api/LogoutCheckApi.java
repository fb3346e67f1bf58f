/*
 * Asks the news server by GET whether the user's session has ended.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * Whether the user's session has ended on the server (logged out elsewhere): the marks kept on
 * the server no longer count.
 */
public class LogoutCheckApi extends BaseNewsApi {

    public static final String PATH = "/api/open/v3/user/logout-check.htm";

    public boolean hasLogout() throws ApiException, HttpException, InternalException {
        // Only an explicit true counts; false or missing data both read as not logged out.
        return Boolean.TRUE.equals(httpGet(PATH).getData(Boolean.class));
    }
}
