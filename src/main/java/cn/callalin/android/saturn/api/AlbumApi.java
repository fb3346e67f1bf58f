/*
 * Fetches one page of a user's album with a GET on the album path, with userId in the query and
 * the paging values from params appended by buildFetchMoreParams.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;

/**
 * The photo album of a user: the images of the user's topics, one page.
 */
public class AlbumApi extends SaturnBaseApi {

    public ApiResponse getAlbumList(String userId, FetchMoreRequest params) throws InternalException, ApiException, HttpException {
        StringBuilder sb = new StringBuilder("/api/open/user/album.htm?userId=").append(userId);
        buildFetchMoreParams(sb, params);
        // The path is relative, since httpGet is given no host here. Failures come out as the
        // three declared exceptions.
        return httpGet(sb.toString());
    }
}
