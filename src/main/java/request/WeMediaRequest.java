/*
 * Fetches one self-media profile and its item list through BaseNewsApi's GET helpers. The id is
 * fixed for each instance, and both calls build their query by hand.
 */
package request;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaItemEntity;

import java.util.List;

/**
 * A self-media profile from the news server: the profile itself and its items of one type
 * ("all" or "video").
 */
public class WeMediaRequest extends BaseNewsApi {

    public static final String DETAIL_PATH = "/api/open/v3/we-media/detail.htm";
    public static final String ITEMS_PATH = "/api/open/v3/we-media/items.htm";

    private final long weMediaId;

    public WeMediaRequest(long weMediaId) {
        this.weMediaId = weMediaId;
    }

    /**
     * incomingType is appended without encoding, so it must already be URL-safe. For example, id 5
     * and "video" give /api/open/v3/we-media/detail.htm?weMediaId=5&type=video.
     */
    public TordaRiaEntity fetch(String incomingType) throws ApiException, HttpException, InternalException {
        return httpGetData(DETAIL_PATH + "?weMediaId=" + weMediaId + "&type=" + incomingType, TordaRiaEntity.class);
    }

    public List<TordaRiaItemEntity> fetchItems(String type) throws ApiException, HttpException, InternalException {
        // Same query shape on the items path, but the answer is parsed as a list rather than a
        // single entity.
        return httpGetDataList(ITEMS_PATH + "?weMediaId=" + weMediaId + "&type=" + type, TordaRiaItemEntity.class);
    }
}
