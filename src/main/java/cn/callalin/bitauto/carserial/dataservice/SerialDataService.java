/*
 * Gathers car-series data by wrapping blocking API requests in loaders and passing each loader
 * with its callback to the inherited load method. loadSerialModel chains several requests into one
 * SerialModel. It first fetches the series entity, and when the input is not a series id it takes
 * the series id from that entity. It then uses that id for the grouped car types, competing series
 * and relation lookups. The two used-car lookups run only when a series entity came back, and a
 * failure in either is logged and leaves its field unset. The other two loaders each wrap a single
 * request.
 */
package cn.callalin.bitauto.carserial.dataservice;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoCheyouquanCarTypeBasicGetSerialByIdApi;
import cn.callalin.bitauto.api.BitautoRecommendGetAdvertCompeteSerialApi;
import cn.callalin.bitauto.api.BitautoRecommendGetSimilarSerialApi;
import cn.callalin.bitauto.api.BitautoRelationGetCallalinRelationApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedCartypeListApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetHotSerialsApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetSerialByIdApi;
import cn.callalin.bitauto.api.YcjcSamePriceCarListApi;
import cn.callalin.bitauto.api.YcjcSameSeriesCarListApi;
import com.solvino.qichebaojia.lib.api.base.PageModel;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.model.SerialModel;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.concurrent.Executor;

public class SerialDataService extends BitautoDataService {
    public SerialDataService() {
    }

    /**
     * Passes the cache flag straight to the superclass; this class keeps no state of its own.
     */
    public SerialDataService(boolean isCacheEnabled) {
        super(isCacheEnabled);
    }

    public SerialDataService(Executor executor, Executor callbackExecutor) {
        super(executor, callbackExecutor);
    }

    /**
     * customId is a series id when isMcId is false and is used directly; when true it is first
     * resolved through the Cheyouquan lookup, so with customId 123 and isMcId false every later
     * request uses 123.
     */
    public void loadSerialModel(final int customId, final boolean isMcId, DataServiceCallback callback) {
        load(new BitautoDataLoader<SerialModel>() {
            public SerialModel loadData() throws Exception {
                SerialModel model = new SerialModel();
                int serialId = customId;
                SerialEntity serialEntity;
                if (isMcId) {
                    serialEntity = new BitautoCheyouquanCarTypeBasicGetSerialByIdApi(customId).request();
                    // Later requests use this resolved id, not customId.
                    serialId = serialEntity.getCsID();
                } else {
                    serialEntity = new BitautoSafeCarTypeBasicGetSerialByIdApi(customId).request();
                }
                model.setSerial(serialEntity);
                // These requests run one after another, and any exception they throw leaves
                // loadData, unlike the two used-car requests below.
                model.setGroupedCarTypeListResultEntity(new BitautoSafeCarTypeBasicGetGroupedCartypeListApi(serialId).request());
                model.setCompeteSerialList(new BitautoRecommendGetAdvertCompeteSerialApi(serialId).request());
                BitautoRelationGetCallalinRelationApi api = new BitautoRelationGetCallalinRelationApi();
                api.setSerialId(serialId);
                model.setMcbdModel(api.request());
                // The used-car requests read the price range and ids from the entity, so they are
                // skipped when it is null.
                if (serialEntity != null) {
                    try {
                        // Uses the area manager's current city and the series' minimum and maximum
                        // prices from SerialUtils; an exception only leaves this list unset.
                        model.setSamePriceErshoucheList(new YcjcSamePriceCarListApi(BitAutoAreaManager.getInstance().getCurrentCity().getId(), SerialUtils.getMinPrice(serialEntity), SerialUtils.getMaxPrice(serialEntity)).request());
                    } catch (Exception e) {
                        LogUtils.e("Exception", e);
                    }
                    try {
                        // The series and brand ids are turned into strings by concatenating with
                        // an empty string.
                        model.setSameSeriesErshouche(new YcjcSameSeriesCarListApi(BitAutoAreaManager.getInstance().getCurrentCity().getId(), "" + serialEntity.getCsID(), "" + serialEntity.getBsID()).request());
                    } catch (Exception e) {
                        LogUtils.e("Exception", e);
                    }
                }
                return model;
            }
        }, callback);
    }

    public void loadSimilarSerial(final String cityId, final int serialId, DataServiceCallback<SerialEntity> callback) {
        load(new BitautoDataLoader<SerialEntity>() {
            public SerialEntity loadData() throws Exception {
                // Returns the single similar-series result for the given city and series.
                return new BitautoRecommendGetSimilarSerialApi(cityId, serialId).request();
            }
        }, callback);
    }

    public void loadHotCar(final int page, DataServiceCallback<PageModel<SerialEntity>> callback) {
        load(new BitautoDataLoader<PageModel<SerialEntity>>() {
            public PageModel<SerialEntity> loadData() throws Exception {
                // The page number is passed through unchanged and the result comes back wrapped in
                // a PageModel.
                return new BitautoSafeCarTypeBasicGetHotSerialsApi(page).request();
            }
        }, callback);
    }
}
