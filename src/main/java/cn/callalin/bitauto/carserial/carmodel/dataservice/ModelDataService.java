/*
 * Assembles the data for a car model page from several sources, using the loader that
 * BitautoDataService provides. loadModelModel runs inside one loader and gathers results into a
 * ModelModel. It does so through callbacks on loadSerialModelData and loadDealerData, called on a
 * second instance of this class that is built with true passed to the parent. Those results are
 * read straight after each call, so the later steps depend on the callbacks having run by then.
 * The serial found first then drives the competing-serial, relation and used-car requests, which
 * use the current city from BitAutoAreaManager. loadDealerData flattens local and nearby dealers
 * into one list, with a marker entry between them.
 */
package cn.callalin.bitauto.carserial.carmodel.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoRecommendGetAdvertCompeteSerialApi;
import cn.callalin.bitauto.api.BitautoRelationGetCallalinRelationApi;
import cn.callalin.bitauto.api.YcjcSamePriceCarListApi;
import cn.callalin.bitauto.api.YcjcSameSeriesCarListApi;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.carserial.SerialUtils;
import cn.callalin.bitauto.carserial.carmodel.model.ModelModel;
import cn.callalin.bitauto.clue.dataservice.ClueDataService;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class ModelDataService extends BitautoDataService {
    public ModelDataService() {
    }

    public ModelDataService(boolean disableCache) {
        super(disableCache);
    }

    public ModelDataService(Executor localCacheExecutor, Executor networkExecutor) {
        super(localCacheExecutor, networkExecutor);
    }

    /**
     * The model, serial and dealers come from the two callbacks. Every later field is only
     * requested when a serial was set, so with no serial the result holds null for the competing
     * list, the relation entity and both used-car results.
     */
    public void loadModelModel(final int modelId, final DataServiceCallback callback) {
        load(new BitautoDataLoader<ModelModel>() {
            @Override
            public ModelModel loadData() throws Exception {
                final ModelModel model = new ModelModel();
                final ModelDataService dataService = new ModelDataService(true);
                dataService.loadSerialModelData(
                        modelId,
                        new ThrowFailureExceptionCallback<CarSerialTypeEntity>() {
                            @Override
                            public void onSuccess(CarSerialTypeEntity carSerialTypeEntity) throws WeakRefLostException {
                                model.setModel(carSerialTypeEntity.getCartype());
                                model.setSerial(carSerialTypeEntity.getSerial());
                            }
                        });
                dataService.loadDealerData(
                        BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                        modelId,
                        new ThrowFailureExceptionCallback<List<DealerEntity>>() {
                            @Override
                            public void onSuccess(List<DealerEntity> dealers) throws WeakRefLostException {
                                model.setDealers(dealers);
                            }
                        });

                // Read only after both sub-loads have been started; if the serial callback has not
                // run, serial is null and the whole block below is skipped.
                SerialEntity serial = model.getSerial();
                if (serial != null) {
                    int csID = serial.getCsID();

                    // These two requests are not caught here, so an exception from either leaves
                    // loadData and fails the whole load, unlike the used-car requests below.
                    BitautoRecommendGetAdvertCompeteSerialApi getAdvertCompeteSerialApi = new BitautoRecommendGetAdvertCompeteSerialApi(csID);
                    model.setCompeteSerialList(getAdvertCompeteSerialApi.request());

                    BitautoRelationGetCallalinRelationApi relationGetCallalinRelationApi = new BitautoRelationGetCallalinRelationApi();
                    relationGetCallalinRelationApi.setCarId(modelId);
                    model.setMcbdModel(relationGetCallalinRelationApi.request());

                    // Each used-car request is caught and logged on its own, so a failure there
                    // leaves only that field null and the rest of the model is still returned.
                    try {
                        YcjcSamePriceCarListApi samePriceCarListApi = new YcjcSamePriceCarListApi(
                                BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                                SerialUtils.getMinPrice(serial),
                                SerialUtils.getMaxPrice(serial));
                        model.setSamePriceErshoucheList(samePriceCarListApi.request());
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    }
                    try {
                        YcjcSameSeriesCarListApi samePriceCarListApi = new YcjcSameSeriesCarListApi(
                                BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                                "" + serial.getCsID(),
                                "" + serial.getBsID()
                        );
                        model.setSameSeriesErshouche(samePriceCarListApi.request());
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    }
                }

                return model;
            }
        }, callback);
    }

    public void loadSerialModelData(final int modelId, final DataServiceCallback callback) {
        load(new SerialModelDataLoader(this, modelId), callback);
    }

    /**
     * Returns local dealers, then a placeholder DealerEntity whose address holds a layout tag,
     * then the nearby dealers; the placeholder and nearby dealers are added only when there are
     * nearby dealers and at most three local ones. For example, 2 local and 5 nearby give 8
     * entries, the third being the "vTopSurround" marker. 0 local and 3 nearby give the
     * "llNoDealerHeader" marker plus 3. 4 local give just those 4 and drop the nearby ones.
     */
    public void loadDealerData(final String cityId, final int modelId, final DataServiceCallback callback) {
        load(new BitautoDataLoader<List<DealerEntity>>() {
            @Override
            public List<DealerEntity> loadData() throws Exception {
                final ArrayList<DealerEntity> list = new ArrayList<>();
                final ClueDataService clueDataService = new ClueDataService(true);
                // The list is filled inside this callback, so it is only populated if the callback
                // has run before the return below.
                clueDataService.loadDealers(cityId, 0, modelId, new ThrowFailureExceptionCallback<ClueDealersModel>() {
                    @Override
                    public void onSuccess(ClueDealersModel model) throws WeakRefLostException {
                        list.addAll(model.getLocalDealers());
                        // The size test counts local dealers only, since the marker is added
                        // afterwards.
                        if (CollectionUtils.isNotEmpty(model.getNearDealers())
                                && list.size() <= 3) {
                            DealerEntity dealerEntity = new DealerEntity();
                            int size = list.size();
                            if (size == 0) {
                                dealerEntity.setAddress("llNoDealerHeader");
                            } else {
                                dealerEntity.setAddress("vTopSurround");
                            }
                            list.add(dealerEntity);
                            List<DealerEntity> nearDealers = model.getNearDealers();
                            if (nearDealers.size() == 0 && list.size() > 1) {
                                list.get(list.size() - 2).setIsHideBlankView(false);
                            }
                            list.addAll(nearDealers);
                        }
                    }
                });
                return list;
            }
        }, callback);
    }
}
