/*
 * Loads detail data for a car series or a single car model. Each load method builds a loader whose
 * loadData makes a synchronous network request, then passes that loader and the caller's callback
 * to the inherited load. The constructors only forward their arguments to the base service, so the
 * caching choice and the executors for cache and network work are settled there.
 */
package com.solvino.qichebaojia.lib.app.clue.dataservice;

import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import com.solvino.qichebaojia.lib.model.network.request.CarDetailRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetSerialDetailRequester;
import com.solvino.qichebaojia.lib.model.network.response.CarDetailRsp;
import com.solvino.qichebaojia.lib.model.network.response.GetSerialDetailRsp;

import java.util.concurrent.Executor;

public class ClueDataService extends BitautoDataService {

    public ClueDataService() {
        super();
    }

    public ClueDataService(boolean fetchFromCacheIfAvailable) {
        super(fetchFromCacheIfAvailable);
    }

    public ClueDataService(Executor cacheWorkThreadExecutor, Executor networkWorkThreadExecutor) {
        super(cacheWorkThreadExecutor, networkWorkThreadExecutor);
    }

    /**
     * The series id is turned into its decimal string because the series requester takes a string
     * id; the city code is passed as given.
     */
    public void loadSeries(final long seriesId, final String cityCode, DataServiceCallback callback) {
        load(new BitautoDataLoader<GetSerialDetailRsp>() {
            @Override
            public GetSerialDetailRsp loadData() throws Exception {
                return new GetSerialDetailRequester(String.valueOf(seriesId), cityCode).requestSync();
            }
        }, callback);
    }

    /**
     * Unlike loadSeries, the model id goes to the requester as a long.
     */
    public void loadModel(final long modelId, final String cityCode, DataServiceCallback callback) {
        load(new BitautoDataLoader<CarDetailRsp>() {
            @Override
            public CarDetailRsp loadData() throws Exception {
                return new CarDetailRequester(modelId, cityCode).requestSync();
            }
        }, callback);
    }

    public void loadLatestLowConfiguredCarType(long coid, DataServiceCallback callback) {
    }

}
