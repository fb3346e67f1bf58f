/*
 * Runs the condition-based car search through the load mechanism inherited from
 * BitautoDataService. searchCar wraps the request in a BitautoDataLoader and hands it, together
 * with the caller's callback, to load. The constructors only forward a loading-UI flag or a pair
 * of load and callback executors to that base class.
 */
package com.solvino.qichebaojia.lib.app.partner.dataservice;

import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarResultRequester;
import com.solvino.qichebaojia.lib.model.network.response.ConditionSelectCarResultRsp;

import java.util.concurrent.Executor;

public class PartnerDataService extends BitautoDataService {
    public PartnerDataService() {
    }

    public PartnerDataService(boolean isLoadingUi) {
        super(isLoadingUi);
    }

    public PartnerDataService(Executor loadExecutor, Executor callbackExecutor) {
        super(loadExecutor, callbackExecutor);
    }

    public void searchCar(final long cursor, final ConditionSelectCarParam param,
                          DataServiceCallback callback) {
        load(new BitautoDataLoader<ConditionSelectCarResultRsp>() {
            @Override
            public ConditionSelectCarResultRsp loadData() throws Exception {
                // A new requester is built per call from the filter param, the literal 1 and the
                // cursor; syncRequest blocks inside loadData, and any exception it throws
                // propagates out of loadData.
                ConditionSelectCarResultRequester requester = new ConditionSelectCarResultRequester(param, 1);
                requester.setCursor(cursor);
                return requester.syncRequest();
            }
        }, callback);
    }
}
