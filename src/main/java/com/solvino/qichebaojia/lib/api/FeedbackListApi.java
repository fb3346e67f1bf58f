/*
 * Fetches the feedback list for one application and parses it with FeedbackEntityListParser into a
 * List of FeedbackEntity. The application name is set through setApplication before request();
 * getApiHost is overridden, so this path resolves against the feedback host.
 */
package com.solvino.qichebaojia.lib.api;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;

import com.solvino.qichebaojia.lib.api.base.McbdBaseApi;
import com.solvino.qichebaojia.lib.api.base.UrlParamMap;
import com.solvino.qichebaojia.lib.api.data.FeedbackEntity;
import com.solvino.qichebaojia.lib.api.data.FeedbackEntityListParser;

import java.util.List;

public class FeedbackListApi extends McbdBaseApi {

    private String application;

    public void setApplication(String application){
        this.application = application;
    }

    @Override
    public List<FeedbackEntity> request() throws InternalException, ApiException, HttpException {
        UrlParamMap urlParamMap = new UrlParamMap();
        // application is put as given, including null when setApplication was never called.
        urlParamMap.put("application", application);
        return getArrayData("/api/open/feedback/list.htm", urlParamMap, new FeedbackEntityListParser());
    }

    @Override
    protected String getApiHost() {
        return "http://feedback.service.example";
    }
}
