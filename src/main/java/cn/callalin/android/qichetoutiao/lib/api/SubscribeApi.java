/*
 * Two news server requests about self-media: a paged GET of profiles, keyed by the last id already
 * seen, and a POST that subscribes to an object of a given type or unsubscribes from it.
 */
package cn.callalin.android.qichetoutiao.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The self-media profiles one can subscribe to, and subscribing to one (or no longer).
 */
public class SubscribeApi extends BaseNewsApi {

    public static final String LIST_PATH = "/api/open/v3/we-media/list.htm";
    public static final String SUBSCRIBE_PATH = "/api/open/v3/subscribe/update.htm";

    /**
     * The profiles after lastId (-1 for the first page).
     */
    public List<TordaRiaEntity> getTordaRiaList(long lastId, int limit) throws ApiException, HttpException, InternalException {
        // Paging is by id, not by offset: pass -1 first, then the id of the last profile received;
        // e.g. lastId 120 with limit 20 asks for 20 profiles after 120.
        return httpGetDataList(LIST_PATH + "?lastId=" + lastId + "&limit=" + limit, TordaRiaEntity.class);
    }

    public boolean updateSubscribe(int type, String objectId, boolean subscribe) throws ApiException, HttpException, InternalException {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new NameValuePair("type", String.valueOf(type)));
        params.add(new NameValuePair("objectId", objectId));
        params.add(new NameValuePair("subscribe", String.valueOf(subscribe)));
        // Returns the response's success flag; type and subscribe go out as strings.
        return httpPost(SUBSCRIBE_PATH, params).isSuccess();
    }
}
