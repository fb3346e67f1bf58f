/*
 * Looks up one user by id with a single GET, mapping the response data onto the account module's
 * AuthUser.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

/**
 * A community user's public data.
 */
public class UserApi extends SaturnBaseApi {

    /**
     * The id is concatenated into the query unchanged, so a null id becomes the text "null".
     */
    public AuthUser getUserByCallalinId(String callalinId) throws InternalException, ApiException, HttpException {
        return httpGetData("/api/open/user/detail.htm?callalinId=" + callalinId, AuthUser.class);
    }
}
