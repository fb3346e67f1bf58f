/*
 * Fetches, in one GET, the topics for a set of car serial ids, joining the ids into one
 * comma-separated query value.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;

import java.util.List;

/**
 * Topic lists asked for from outside the community, e.g. topics about the user's cars.
 */
public class TopicListApi extends SaturnBaseApi {

    /** Topics about the car serials with these ids (comma separated on the url). */
    public List<TopicListJsonData> getTopicList(List<String> serialIds) throws InternalException, ApiException, HttpException {
        StringBuilder ids = new StringBuilder();
        // A null or empty list yields an empty value, so the request ends in "serialIds=" with
        // nothing after it.
        if (serialIds != null) {
            for (String id : serialIds) {
                // The comma goes before every id but the first, so ["12", "34"] becomes "12,34".
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(id);
            }
        }
        return httpGetDataList("/api/open/topic/list-by-serial.htm?serialIds=" + ids, TopicListJsonData.class);
    }
}
