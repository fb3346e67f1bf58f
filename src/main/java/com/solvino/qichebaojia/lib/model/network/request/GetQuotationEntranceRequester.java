/*
 * Produces the quotation entrance list in two chained steps. First it reads the bundled default
 * list; once that parses, it reads a remote config string keyed "mcbd_quotation_entrance" and
 * prefers the remote entries when there are any. The caller sees onApiStarted from the first step,
 * and both onApiSuccess and onApiFinished from the second. The setCallBackOnUIThread flag is
 * requester state shared by both steps, so the order in which it is toggled between them matters.
 */
package com.solvino.qichebaojia.lib.model.network.request;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;

import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.network.McbdCacheRequester;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.response.SimpleMcbdRequestCallback;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

public class GetQuotationEntranceRequester extends McbdCacheRequester<List<EntranceInfo>> {

    @Override
    protected String initURL() {
        return null;
    }

    @Override
    protected Map<String, String> initParams() {
        return null;
    }

    @Override
    public void request(final McbdRequestCallback<List<EntranceInfo>> callback) {
        // Built-in data is read with callbacks off the UI thread, so onApiStarted is posted to the
        // UI thread by hand.
        setCallBackOnUIThread(false);

        // This outer callback forwards only start and success. A failure of the built-in step goes
        // to the empty handlers of SimpleMcbdRequestCallback, so the caller then hears nothing
        // after onApiStarted. This step's onApiFinished is not forwarded either.
        getBuildInData(new McbdRequestListener<>(new SimpleMcbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onApiStarted() {
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onApiStarted();
                    }
                });
            }

            @Override
            public void onApiSuccess(final List<EntranceInfo> builtinData) {

                // Turned back on before the remote read, so the remote result and onApiFinished
                // reach the caller on the UI thread.
                setCallBackOnUIThread(true);
                // The remote read starts only after the bundled list is in hand, so builtinData is
                // always there as the fallback below.
                getRemoteConfigStringData(new McbdRequestListener<>(new SimpleMcbdRequestCallback<List<EntranceInfo>>() {

                    @Override
                    public void onApiSuccess(List<EntranceInfo> remoteData) {
                        // An empty or null remote list falls back to the built-in list, so the
                        // caller always gets entries when the bundled file parses.
                        callback.onApiSuccess(CollectionUtils.isNotEmpty(remoteData) ? remoteData : builtinData);
                    }

                    @Override
                    public void onApiFailure(Exception exception) {
                        // A remote failure is still reported as success with the built-in data, so
                        // the caller never sees onApiFailure from the remote step.
                        callback.onApiSuccess(builtinData);
                    }

                    @Override
                    public void onApiFinished() {
                        // The caller's only onApiFinished comes from here.
                        callback.onApiFinished();
                    }
                }, new TypeReference<List<EntranceInfo>>() {
                }.getType()), "mcbd_quotation_entrance");

            }

        }, new TypeReference<List<EntranceInfo>>() {
        }.getType()), "builtindata/mcbd_quotation_entrance_default_data.json");
    }
}
