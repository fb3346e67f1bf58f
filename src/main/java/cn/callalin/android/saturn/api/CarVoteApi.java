/*
 * Adds the vote request to the topic API. It builds a two-field form with the inherited params
 * helper, posts it, and reads the response data as a CarVoteResult.
 */
package cn.callalin.android.saturn.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.http.NameValuePair;
import cn.callalin.android.saturn.api.data.topic.CarVoteResult;

import java.util.List;

/**
 * Topics with the vote of a vote topic.
 */
public class CarVoteApi extends TopicApi {

    /** Votes for one car of the topic; the answer is the user's vote. */
    public CarVoteResult doVote(long topicId, long carVoteOptionId) throws InternalException, ApiException, HttpException {
        // params(...) returns a fresh mutable list, which is why the second field can be added to
        // it.
        List<NameValuePair> params = params("topicId", String.valueOf(topicId));
        params.add(new NameValuePair("carVoteOptionId", String.valueOf(carVoteOptionId)));
        return httpPost("/api/open/car-vote/vote.htm", params).getData(CarVoteResult.class);
    }
}
