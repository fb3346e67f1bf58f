/*
 * Fetches the replies to one feedback entry and maps the reply to a FeedbackReplyResultEntity
 * through getData. request() sends feedbackId as the only parameter, and the getApiHost override
 * points the request at the feedback host.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FeedbackReplyResultEntity;

public class FeedbackReplyListApi extends McbdBaseApi {

    private int feedbackId;

    public void setFeedbackId(int feedbackId){
        this.feedbackId = feedbackId;
    }

    @Override
    public FeedbackReplyResultEntity request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // feedbackId is an int field, so an unset id is sent as "0".
        urlParamMap.put("feedbackId", String.valueOf(feedbackId));
        return getData("/api/open/feedback/reply-list.htm", urlParamMap,FeedbackReplyResultEntity.class);
    }

    @Override
    protected String getApiHost() {
        return "http://feedback.service.example";
    }
}
