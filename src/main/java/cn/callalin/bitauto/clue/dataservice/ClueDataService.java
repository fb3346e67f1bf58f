/*
 * Builds the data behind an inquiry screen. Each public method wraps its work in a
 * BitautoDataLoader and passes it, with the caller's callback, to the inherited load method. An
 * InquiryModel gets a header with the serial, and with the model when one is given, and can also
 * get dealers through loadDealers. The dealer search starts in the requested city, and when no
 * model id is given it uses the first car of the serial that has dealers. When few local dealers
 * are found, it also searches recommended cities. Both dealer lists are then ordered with
 * fetchDealers' stamped ids and a local record of past inquiries.
 */
package cn.callalin.bitauto.clue.dataservice;

import android.text.TextUtils;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.bitauto.api.BitautoOrderCheckSerialPriceApi;
import cn.callalin.bitauto.api.BitautoPriceGetByCarApi;
import cn.callalin.bitauto.api.BitautoRecommendGetCompeteSerialApi;
import cn.callalin.bitauto.api.BitautoRecommendGetRecommendCityListApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetAllCarApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetCartypeByIdApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetSerialByIdApi;
import cn.callalin.bitauto.api.BitautoSourceRecommendDealersCaridApi;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.clue.model.ClueDealersModel;
import cn.callalin.bitauto.clue.model.ClueHeaderModel;
import cn.callalin.bitauto.clue.model.InquiryModel;
import cn.callalin.bitauto.data.CarSerialTypeEntity;
import cn.callalin.bitauto.data.DealerEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.order.OrderSubmitManager;
import cn.callalin.bitauto.utils.RemoteConfigUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Executor;

public class ClueDataService extends BitautoDataService {

    /**
     * 默认预期获取的经销商个数
     */
    public static final int DEFALULT_EXPECT_SELECT_DEALER_COUNT = 3;

    public ClueDataService() {
        super();
    }

    /**
     * The flag goes to the base class unchanged; loadInquiryModel builds its nested dealer service
     * with true.
     */
    public ClueDataService(boolean isUnitTest) {
        super(isUnitTest);
    }

    /**
     * Both executors go to the base class unchanged.
     */
    public ClueDataService(Executor mainThreadExecutor, Executor otherThreadExecutor) {
        super(mainThreadExecutor, otherThreadExecutor);
    }

    /**
     * serialId is used for the header only when modelId is not positive; cityId matters only when
     * needDealers is true.
     */
    public void loadInquiryModel(final String cityId,
                                 final int serialId,
                                 final int modelId,
                                 final boolean needDealers,
                                 DataServiceCallback<InquiryModel> callback) {
        this.load(new BitautoDataLoader<InquiryModel>() {
            @Override
            public InquiryModel loadData() throws Exception {
                final InquiryModel inquiryModel = new InquiryModel();
                ClueHeaderModel clueHeaderModel = new ClueHeaderModel();
                // header
                if (modelId > 0) {
                    CarSerialTypeEntity carSerialTypeEntity = new BitautoSafeCarTypeBasicGetCartypeByIdApi(modelId).request();
                    clueHeaderModel.setSerial(carSerialTypeEntity.getSerial());
                    clueHeaderModel.setModel(carSerialTypeEntity.getCartype());
                } else {
                    clueHeaderModel.setSerial(new BitautoSafeCarTypeBasicGetSerialByIdApi(serialId).request());
                }
                inquiryModel.setClueHeaderModel(clueHeaderModel);

                // The dealers arrive only through the callback. The model is returned right after
                // loadDealers is called, so it carries dealers only if that callback has already
                // run by then.
                if (needDealers) {
                    ClueDataService clueDataService = new ClueDataService(true);
                    clueDataService.loadDealers(cityId, serialId, modelId, new ThrowFailureExceptionCallback<ClueDealersModel>() {
                        @Override
                        public void onSuccess(ClueDealersModel model) throws WeakRefLostException {
                            inquiryModel.setClueDealersModel(model);
                        }
                    });
                }
                return inquiryModel;
            }
        }, callback);
    }

    /**
     * A positive modelId pins the search to that car. Zero or less means every car of serialId is
     * tried in order until one has dealers in cityId.
     */
    public void loadDealers(final String cityId,
                            final int serialId,
                            final int modelId,
                            DataServiceCallback<ClueDealersModel> callback) {
        this.load(new BitautoDataLoader<ClueDealersModel>() {
            @Override
            public ClueDealersModel loadData() throws Exception {
                ClueDealersModel dealersModel = new ClueDealersModel();

                // 获取车型
                int finalCarId = modelId;
                // Left empty when modelId is positive, which sends the code to the single fetch in
                // the else branch.
                List<Integer> allCarIds = new ArrayList<Integer>();
                if (modelId <= 0) {
                    allCarIds = new BitautoSafeCarTypeBasicGetAllCarApi(serialId).request();
                }
                // The remote value, or 3 by default, is the most local dealers that still trigger
                // the nearby search.
                int expectCount = RemoteConfigUtil.getIntegerValue("yiche_select_dealer_count", DEFALULT_EXPECT_SELECT_DEALER_COUNT);
                final List<DealerEntity> localDealers;
                final List<DealerEntity> nearbyDealers = new ArrayList<DealerEntity>();

                // CollectionUtils.isNotEmpty is used as a non-empty test here. If no car has any
                // dealers, localDealers holds the last car's empty list and finalCarId stays at
                // modelId.
                if (CollectionUtils.isNotEmpty(allCarIds)) {
                    List<DealerEntity> dealers = new ArrayList<DealerEntity>();// 存放每个车型的报价列表

                    // For example, with cars [11, 12, 13] where only 12 has dealers, the loop
                    // stops at 12: finalCarId becomes 12 and localDealers holds 12's list.
                    for (Integer otherCarId : allCarIds) {
                        dealers = fetchDealers(cityId, serialId, otherCarId);
                        if (CollectionUtils.isNotEmpty(dealers)) {
                            finalCarId = otherCarId;
                            break;// 具有报价
                        }
                    }
                    localDealers = dealers;
                } else {
                    localDealers = fetchDealers(cityId, serialId, modelId);
                }

                // fetchDealers never returns null, so size() is safe. With the default of 3,
                // finding 2 or 3 local dealers adds nearby ones, and finding 4 leaves
                // nearbyDealers empty.
                if (localDealers.size() <= expectCount) {
                    JSONArray cities = new BitautoRecommendGetRecommendCityListApi(cityId, finalCarId).request();
                    for (int i = 0, cnt = cities.size(); i < cnt; i++) {
                        JSONObject cityJson = cities.getJSONObject(i);
                        String recommendCityId = cityJson.getString("cityCode");
                        // Recommended entries with an empty city code or a code of "0" are
                        // skipped.
                        if (!TextUtils.isEmpty(recommendCityId) && !recommendCityId.equals("0")) {
                            List<DealerEntity> dealers = fetchDealers(recommendCityId, serialId, finalCarId);
                            if (dealers != null) {
                                nearbyDealers.addAll(dealers);
                            }
                        }
                    }
                }

                // Both lists are sorted in place, and the same list objects are stored in the
                // model.
                dealersModel.setLocalDealers(sortDealers(localDealers));
                dealersModel.setNearDealers(sortDealers(nearbyDealers));
                return dealersModel;
            }
        }, callback);
    }

    /**
     * 使用车型获取经销商列表
     */
    final List<DealerEntity> fetchDealers(String cityId, int serialId, int otherCarId) throws Exception {
        // The remote flag picks the source. Only the alternate source also reports its dealers to
        // OrderSubmitManager.
        boolean dealersFromYiche = RemoteConfigUtil.getBooleanValue("yiche_dealers_from_yiche", false);
        final List<DealerEntity> dealers;
        if (dealersFromYiche) {
            dealers = new BitautoSourceRecommendDealersCaridApi(cityId, otherCarId).request();
            // 这里需要统计
            OrderSubmitManager.postStaticsOfDealers(serialId, otherCarId, Integer.parseInt(cityId), dealers);
        } else {
            dealers = new BitautoPriceGetByCarApi(cityId, otherCarId).request();
        }
        // A null answer becomes an empty list, so callers can test size and loop without a null
        // check.
        List<DealerEntity> curDealers = dealers == null ? new ArrayList<DealerEntity>() : dealers;
        // Each dealer is stamped with the ids it was fetched for, which hasInquiryToTheDealer
        // later uses as its lookup key.
        for (DealerEntity dealerEntity : curDealers) {
            dealerEntity.setSerialId(serialId);
            dealerEntity.setCarId(otherCarId);
            dealerEntity.setCityId(Integer.parseInt(cityId));
        }
        return curDealers;
    }

    /**
     * 排序经销商, 优先4S店、然后经销商排序，已报过价的经销商排序最后
     */
    final List<DealerEntity> sortDealers(List<DealerEntity> dealers) {
        Collections.sort(dealers, new Comparator<DealerEntity>() {
            @Override
            public int compare(DealerEntity lhs, DealerEntity rhs) {
                // 优先4s店
                if (lhs.getBizMode().equalsIgnoreCase("4s店") && !"4s店".equalsIgnoreCase(rhs.getBizMode())) {
                    return -1;
                }
                if (rhs.getBizMode().equalsIgnoreCase("4s店") && !"4s店".equalsIgnoreCase(lhs.getBizMode())) {
                    return 1;
                }
                // Two 4S stores, or two non-4S dealers, compare equal, so they keep their fetched
                // order.
                return 0;
            }
        });

        // 初始化缓存
        BitAutoDB.getInstance().initOrderCopyTable();

        Collections.sort(dealers, new Comparator<DealerEntity>() {
            @Override
            public int compare(DealerEntity lhs, DealerEntity rhs) {
                // Dealers not yet asked for a price sort before those already asked.
                if (!hasInquiryToTheDealer(lhs) && hasInquiryToTheDealer(rhs)) {
                    return -1;
                }
                if (hasInquiryToTheDealer(lhs) && !hasInquiryToTheDealer(rhs)) {
                    return 1;
                }
                return 0;
            }
        });
        return dealers;
    }

    /**
     * 使用本地缓存判断是否已提交过询价单
     */
    final boolean hasInquiryToTheDealer(DealerEntity rhs) {
        int carId = rhs.getCarId();
        int cityId = rhs.getCityId();
        String dealerId = rhs.getDealerId();
        return BitAutoDB.getInstance().hasGotPrice(carId, cityId, dealerId);
    }

    /**
     * The callback gets null when the price check returns false. Only a true result triggers the
     * competing-serial request.
     */
    public void loadCompeteSerialIfNotShowAd(final String cityId, final int serialId, DataServiceCallback<SerialEntity> callback) {
        this.load(new BitautoDataLoader<SerialEntity>() {
            @Override
            public SerialEntity loadData() throws Exception {
                Boolean isShow = new BitautoOrderCheckSerialPriceApi(serialId).request();
                // 仅在检查结果为 true 时加载竞品车系
                if (!isShow) {
                    return null;
                }
                return new BitautoRecommendGetCompeteSerialApi(cityId, serialId).request();
            }
        }, callback);
    }

}
