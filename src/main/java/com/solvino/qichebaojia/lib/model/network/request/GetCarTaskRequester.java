/*
 * Fetches a GetCarTaskRsp for one serial, optionally continuing from a cursor. Although it defines
 * initURL and initParams, request builds its own query URL, runs the GET on the CallalinConfig
 * executor through the Saturn API client, and posts each outcome back to the UI thread.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.saturn.sdk.SaturnSdk;

import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.GetCarTaskRsp;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取购车任务
 */
public class GetCarTaskRequester extends McbdCacheRequester<GetCarTaskRsp> {

    private long serialId;
    private long cursor;

    public GetCarTaskRequester(long serialId) {
        this.serialId = serialId;
    }

    /**
     * Set before calling request; there the cursor is appended only when greater than 0, so the
     * default 0 sends no cursor.
     */
    public void setCursor(long cursor) {
        this.cursor = cursor;
    }

    @Override
    protected String initURL() {
        return "~~~";
    }

    @Override
    protected Map<String, String> initParams() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("serialId", String.valueOf(serialId));
        // Here a cursor of 0 is still sent, because the test is >= 0; only negative values are
        // left out.
        if (cursor >= 0) {
            paramMap.put("cursor", String.valueOf(cursor));
        }
        return paramMap;
    }

    @Override
    public void request(McbdRequestCallback<GetCarTaskRsp> callback) {
        // Runs on the calling thread before the background work starts, while success, failure and
        // finished are all delivered on the UI thread.
        callback.onApiStarted();
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "/api/open/business/maiche/list-tichezuoye-by-serial.htm?serialId=" + serialId;
                    if (cursor > 0) {
                        url = url + "&cursor=" + cursor;
                    }
                    final GetCarTaskRsp rsp = SaturnSdk.getInstance().getApiClient().httpGet(url, GetCarTaskRsp.class);
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiSuccess(rsp);
                            callback.onApiFinished();
                        }
                    });
                } catch (InternalException | ApiException | HttpException | NullPointerException e) {
                    // A multi-catch parameter is implicitly final, which lets the Runnable below
                    // capture e; both the success and failure paths end with onApiFinished after
                    // the result call.
                    e.printStackTrace();
                    HandlerUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onApiFailure(e);
                            callback.onApiFinished();
                        }
                    });
                }
            }
        });
    }

}
