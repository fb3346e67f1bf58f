/*
 * Loads the data for the car-inquiry home page by calling remote car APIs inside loaders that are
 * handed, with a callback, to the inherited load method. The index model combines the grouped
 * brand list with a header built by a second instance of this service, whose daily-recommendation
 * and hot-brand loads write into one shared header object. Recommendation requests are shaped by
 * the purchase profile stored in user preferences. The guess-you-like list also uses up to three
 * recent browsing-history series and pages its result by the pull-to-refresh count.
 */
package cn.callalin.bitauto.main.dataservice;

import cn.callalin.android.core.api.exception.WeakRefLostException;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.bitauto.api.BitautoRecommendGetAdvertRecommendSerialApi;
import cn.callalin.bitauto.api.BitautoRecommendGetDailyRecommendSerialsApi;
import cn.callalin.bitauto.api.BitautoSafeCarTypeBasicGetGroupedSerialListApi;
import cn.callalin.bitauto.api.BitautoSaveCarTypeBasicGetGroupedBrandApi;
import cn.callalin.bitauto.api.YcjcBrandPriceRangeByCodeApi;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataLoader;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.BitautoDataService;
import com.solvino.qichebaojia.lib.app.bitautobase.dataservice.callback.DataServiceCallback;
import cn.callalin.bitauto.data.BrandEntity;
import com.solvino.qichebaojia.lib.api.data.BrandLetterGroupEntity;
import cn.callalin.bitauto.data.SerialEntity;
import cn.callalin.bitauto.db.BitAutoDB;
import cn.callalin.bitauto.entity.History;
import cn.callalin.bitauto.main.model.BrandIndexModel;
import cn.callalin.bitauto.main.model.HeaderModel;
import cn.callalin.bitauto.main.model.RightSerialListModel;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * 询价页数据加载
 */
public class BrandIndexDataService extends BitautoDataService {

    public BrandIndexDataService() {
        super();
    }
    public BrandIndexDataService(boolean needCreatePrivateExecutorService) {
        super(needCreatePrivateExecutorService);
    }
    public BrandIndexDataService(Executor executor, Executor privateExecutor) {
        super(executor, privateExecutor);
    }
    /**
     * 询价页首页数据加载
     * @param cityId 城市ID
     * @param times 刷新次数
     */
    public void loadBrandIndexModel(final String cityId, final int times, final DataServiceCallback callback) {
        load(new BitautoDataLoader<BrandIndexModel>() {
            @Override
            public BrandIndexModel loadData() throws Exception {
                BrandIndexModel model = new BrandIndexModel();
                // 各品牌下的子车型列表
                List<BrandLetterGroupEntity> brands = new BitautoSaveCarTypeBasicGetGroupedBrandApi().request();
                model.setBrandList(brands);
                // header层
                final HeaderModel headerModel = new HeaderModel();
                // 智能推荐
                BrandIndexDataService dataService = new BrandIndexDataService(true);
                dataService.loadDailyRecommendSerialsByUserProfile(new ThrowFailureExceptionCallback<List<SerialEntity>>() {
                    @Override
                    public void onSuccess(List<SerialEntity> data) throws WeakRefLostException {
                        headerModel.setDailyRecommendData(data);
                    }
                });
                // 热门品牌
                dataService.loadHotBrandData(new ThrowFailureExceptionCallback<List<BrandEntity>>() {
                    @Override
                    public void onSuccess(List<BrandEntity> data) throws WeakRefLostException {
                        headerModel.setBrandData(data);
                    }
                });

                model.setHeaderModel(headerModel);
                return model;
            }
        }, callback);
    }
    /**
     * 加载根据用户配置的每日推荐车型
     */
    public void loadDailyRecommendSerialsByUserProfile(final DataServiceCallback callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                BitautoRecommendGetDailyRecommendSerialsApi api = new BitautoRecommendGetDailyRecommendSerialsApi();
                // Each profile field is read through a fresh UserDnaInfoPrefs.from() call and
                // copied onto the request.
                api.setBuyPlanMonth(UserDnaInfoPrefs.from().getPlanMonth());
                api.setProfession(UserDnaInfoPrefs.from().getJob());
                api.setEra(UserDnaInfoPrefs.from().getEra());
                api.setGender(UserDnaInfoPrefs.from().getGender());
                String priceRange = UserDnaInfoPrefs.from().getPriceRange();
                if (StringUtils.isNotEmpty(priceRange)) {
                    // The stored range has the form min-max, so "10-20" gives min "10" and max
                    // "20"; a range without a dash leaves both bounds unset on the request.
                    if (priceRange.contains("-")) {
                        String[] prices = priceRange.split("-");
                        api.setMin(prices[0]);
                        api.setMax(prices[1]);
                    }
                }
                api.setUserCount(UserDnaInfoPrefs.from().getPlanUse());
                api.setCallalinSerials(UserDnaInfoPrefs.from().getCallalinSerials());
                // The callback receives the item list taken from the response wrapper, not the
                // wrapper itself.
                return api.request().getItemList();
            }
        }, callback);
    }

    /**
     * 加载热门品牌
     */
    public void loadHotBrandData(DataServiceCallback callback) {
        load(new BitautoDataLoader<List<BrandEntity>>() {
            @Override
            public List<BrandEntity> loadData() throws Exception {
                // TODO: 需要热门品牌的接口
                return null;
            }
        }, callback);
    }


    /**
     * 加载首页右侧车型信息（分组车型列表+二手车品牌信息）
     * @param bsID 品牌id
     * @param ycCity 城市id
     */
    public void loadRightSerialListData(final int bsID, final String ycCity, final DataServiceCallback<RightSerialListModel> callback) {
        load(new BitautoDataLoader<RightSerialListModel>() {
            @Override
            public RightSerialListModel loadData() throws Exception {
                RightSerialListModel model = new RightSerialListModel();
                // A failure of this request propagates out of loadData, so the whole load fails
                // without returning a model.
                BitautoSafeCarTypeBasicGetGroupedSerialListApi api = new BitautoSafeCarTypeBasicGetGroupedSerialListApi(bsID);
                model.setFactoryEntityList(api.request());
                // The used-car price lookup is optional: any exception is logged at debug level
                // and swallowed, and the model is still returned holding only the grouped serial
                // list.
                try {
                    YcjcBrandPriceRangeByCodeApi ycjcBrandPriceRangeByCodeApi = new YcjcBrandPriceRangeByCodeApi(ycCity, bsID);
                    model.setErshoucheBrandEntity(ycjcBrandPriceRangeByCodeApi.request());
                } catch (Exception e) {
                    LogUtils.d("Exception", e);
                }
                return model;
            }
        }, callback);
    }
    /**
     * 猜你喜欢的车
     * @param pullToRefreshTimes 下拉刷新次数
     */
    public void loadGuessSerialData(final String cityId, final int pullToRefreshTimes, final DataServiceCallback callback) {
        load(new BitautoDataLoader<List<SerialEntity>>() {
            @Override
            public List<SerialEntity> loadData() throws Exception {
                // min and max stay empty strings unless the buy-guide flag is set and the stored
                // price range is non-empty and contains a dash.
                int type;
                String min = "", max = "";
                // 1. 价格区间
                if (UserDnaInfoPrefs.from().getBuyGuide()) {
                    // 已经完善了购车导购的信息
                    if (!TextUtils.isEmpty(UserDnaInfoPrefs.from().getPriceRange())) {
                        String priceRange = UserDnaInfoPrefs.from().getPriceRange();
                        // 设置价格区间
                        if (priceRange.contains("-")) {
                            String[] prices = priceRange.split("-");
                            min = prices[0];
                            max = prices[1];
                        }
                    }
                }
                StringBuilder historySerials = new StringBuilder();
                // Takes at most the first three rows returned by listHistory(0) and joins their
                // serial ids with commas, so ids 101, 102 and 103 give "101,102,103".
                List<History> historyList = BitAutoDB.getInstance().listHistory(0);
                if (historyList.size() > 0) {
                    List<History> subList = historyList.subList(0, Math.min(historyList.size(), 3));
                    for (History item : subList) {
                        // 2. 历史车系的ID
                        if (historySerials.length() > 0) {
                            historySerials.append(",");
                        }
                        historySerials.append(item.getSerialId());
                    }
                }
                // History wins over price: type is 2 when any history id exists, otherwise 1 when
                // both bounds are non-empty, otherwise 0; with no history and range 10-20 the type
                // is 1.
                type = historySerials.length() > 0 ? 2 : (StringUtils.isNotEmpty(min) && StringUtils.isNotEmpty(max)) ? 1 : 0;
                BitautoRecommendGetAdvertRecommendSerialApi api = new BitautoRecommendGetAdvertRecommendSerialApi(cityId, type);
                api.setMin(min);
                api.setMax(max);
                api.setHistorySerials(historySerials.toString());
                List<SerialEntity> data = api.request();
                if (CollectionUtils.isNotEmpty(data)) {
                    // Lists of three or more are cut into frags full pages of three, and items
                    // past the last full page are never returned; shorter lists are returned
                    // whole.
                    if (data.size() >= 3) {
                        int frags = data.size() / 3;
                        // 下拉刷新点
                        int pos = pullToRefreshTimes;
                        // pos wraps pullToRefreshTimes into 1..frags and expects it to be at least
                        // 1: with 10 items frags is 3, so times 5 gives pos 2 and items 3 to 5,
                        // while times 6 leaves remainder 0, which maps to pos 3 and items 6 to 8.
                        if (pullToRefreshTimes > frags) {
                            pos = pullToRefreshTimes - (pullToRefreshTimes / frags) * (frags);
                            if (pos == 0) {
                                pos = frags;
                            }
                        }
                        data = data.subList((pos-1) * 3, pos * 3);
                    }
                } else {
                    // An empty or missing response is replaced by an empty list, so this loader
                    // does not return null.
                    data = new ArrayList<>();
                }
                return data;
            }
        }, callback);
    }
}
