/*
 * Gathers the data for the quotation tab header and hands each result to the attached
 * IQuotationHeaderView through its update and ad callbacks. Tags, hot brands and hot serials are
 * held in three maps keyed by price key. Each ByPriceKey method reads from its map when the map is
 * non-empty; when the map is empty it calls the matching loader with useful=true, and the loader
 * replaces the map on success and pushes the list for that key. The car count falls back to counts
 * cached in preferences, browsing history is read from McbdDB and posted back to the UI thread,
 * and three ads are loaded through AdManager.
 */
package com.solvino.qichebaojia.lib.app.quotation.presenter;

import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.sdk.advert.ad.AdDataListener;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.sdk.advert.ad.AdView;

import com.solvino.qichebaojia.lib.app.base.BasePresenter;
import com.solvino.qichebaojia.lib.app.quotation.view.IQuotationHeaderView;
import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.CarCountByConditionEntity;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.entity.PriceRange;
import com.solvino.qichebaojia.lib.model.entity.SerialEntity;
import cn.callalin.bitauto.entity.History;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.ConditionSelectCarRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotBrandListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetHotSerialListRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetQuotationEntranceRequester;
import com.solvino.qichebaojia.lib.model.network.request.GetQuotationTagRequester;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价tab的头部view 的 Presenter
 */
public class QuotationHeaderViewPresenter extends BasePresenter<IQuotationHeaderView> {

    /**
     * Price key to tag list; replaced wholesale by a successful getTags, and an empty map is what
     * getTagsByPriceKey treats as not yet loaded.
     */
    private Map<String, List<EntranceInfo>> tags = new HashMap<>();
    /**
     * Price key to hot brand list; filled only by getHotBrandList, and emptiness is the
     * not-yet-loaded test in getHotBrandListByPriceKey.
     */
    private Map<String, List<BrandEntity>> hotBrands = new HashMap<>();
    /**
     * Price key to hot serial list; filled only by getHotSerialList, and read (copied, never
     * mutated) by getHotSerialListByPriceKey.
     */
    private Map<String, List<SerialEntity>> hotSerials = new HashMap<>();

    /**
     * The stat provider goes to the base class, from which getTagsByPriceKey later reads it back
     * through getStatProvider.
     */
    public QuotationHeaderViewPresenter(UserBehaviorStatProviderA statProvider, IQuotationHeaderView view) {
        super(statProvider);
        this.setView(view);
    }

    /**
     * 请求拿到选车数量，失败时使用上次缓存的数量
     */
    public void getChooseCarCount() {
        // The param is freshly constructed with no setters called before the request.
        ConditionSelectCarRequester selectCarRequester = new ConditionSelectCarRequester(new ConditionSelectCarParam());
        selectCarRequester.request(new McbdRequestCallback<CarCountByConditionEntity>() {
            @Override
            public void onNetError(String msg) {
                // A network error shows the last cached counts; each defaults to 0 if nothing was
                // ever saved.
                CarCountByConditionEntity carCountByConditionEntity = new CarCountByConditionEntity();
                carCountByConditionEntity.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                carCountByConditionEntity.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                getView().updateChooseCarCount(carCountByConditionEntity);
            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {
                CarCountByConditionEntity carCountByConditionEntity = new CarCountByConditionEntity();
                carCountByConditionEntity.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                carCountByConditionEntity.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                getView().updateChooseCarCount(carCountByConditionEntity);
            }

            @Override
            public void onApiSuccess(CarCountByConditionEntity carCountByConditionEntity) {
                // A null success body is handled like a failure, so the view always receives a
                // non-null entity.
                if (carCountByConditionEntity != null) {
                    getView().updateChooseCarCount(carCountByConditionEntity);
                    // The cache is written only after a non-null success, so later failures show
                    // the most recent good counts.
                    PreferenceUtils.putInt("mcbdChooseCarCount", carCountByConditionEntity.getCarCount());
                    PreferenceUtils.putInt("mcbdChooseSerialCount", carCountByConditionEntity.getSerialCount());
                } else {
                    CarCountByConditionEntity entity = new CarCountByConditionEntity();
                    entity.setCarCount(PreferenceUtils.getInt("mcbdChooseCarCount", 0));
                    entity.setSerialCount(PreferenceUtils.getInt("mcbdChooseSerialCount", 0));
                    getView().updateChooseCarCount(entity);
                }
            }
        });
    }

    /**
     * 请求拿到入口的信息
     */
    public void getEntrance() {
        // On success the list goes to the view unchanged; on either failure callback the view is
        // not updated.
        GetQuotationEntranceRequester requester = new GetQuotationEntranceRequester();
        requester.request(new McbdRequestCallback<List<EntranceInfo>>() {
            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(List<EntranceInfo> data) {
                getView().updateEntrance(data);
            }
        });
    }

    /**
     * 根据价格key从内存中获取标签，没有对应的标签时使用默认价格key的标签；如果内存中没有数据，就去请求
     *
     * @param key 价格key
     */
    public void getTagsByPriceKey(String key) {
        // With nothing loaded yet, the request is made with useful=true so its result is pushed
        // for this key once it arrives; if it fails, the view gets nothing.
        if (CollectionUtils.isEmpty(tags)) {
            getTags(key, true, this.getStatProvider());
        } else {
            // A key with a null or empty list falls back to the list stored under PriceRange(0,
            // 0).toKey(); for example an unknown key K shows the default key's tags, which are
            // themselves null if that entry is absent too.
            List<EntranceInfo> entranceList = tags.get(key);
            if (CollectionUtils.isEmpty(entranceList)) {
                entranceList = tags.get(new PriceRange(0L, 0L).toKey());
            }
            getView().updateTag(entranceList);
        }
    }

    /**
     * 通过请求拿到标签
     *
     * @param useful           是不是应该刷新
     * @param statProviderPara 上报参数
     */
    public void getTags(final String key, final boolean useful, final UserBehaviorStatProviderA statProviderPara) {
        GetQuotationTagRequester getTagRequester = new GetQuotationTagRequester();
        getTagRequester.request(new McbdRequestCallback<Map<String, List<EntranceInfo>>>() {
            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(Map<String, List<EntranceInfo>> data) {
                if (data != null) {
                    // The whole map is replaced, so later getTagsByPriceKey calls are served from
                    // memory without another request.
                    tags = data;
                    // With useful false or a blank key the map is only cached; otherwise the list
                    // for the key is sent exactly as the map returns it.
                    if (useful && !TextUtils.isEmpty(key)) {
                        getView().updateTag(tags.get(key));
                    }
                }
            }
        });
    }

    /**
     * 根据价格key从内存中获取推荐品牌，如果内存中没有数据，就去加载内置数据
     *
     * @param key 价格key
     */
    public void getHotBrandListByPriceKey(String key) {
        // Same load-or-read pattern as getTagsByPriceKey, including the PriceRange(0, 0)
        // default-key fallback.
        if (CollectionUtils.isEmpty(hotBrands)) {
            getHotBrandList(key, true);
        } else {
            List<BrandEntity> brandList = hotBrands.get(key);
            if (CollectionUtils.isEmpty(brandList)) {
                brandList = hotBrands.get(new PriceRange(0L, 0L).toKey());
            }
            getView().updateBrandList(brandList);
        }
    }

    /**
     * 加载内置的推荐品牌数据
     *
     * @param useful 是不是马上去刷新
     */
    public void getHotBrandList(final String key, final boolean useful) {
        GetHotBrandListRequester getHotBrandRequester = new GetHotBrandListRequester();
        // Uses the requester's getBuildInData rather than request, matching the method's own
        // description of loading built-in data.
        getHotBrandRequester.getBuildInData(new McbdRequestCallback<Map<String, List<BrandEntity>>>() {
            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(Map<String, List<BrandEntity>> data) {
                if (data != null) {
                    // Replacing the map here is what lets getHotBrandListByPriceKey skip loading
                    // on later calls.
                    hotBrands = data;
                    if (useful && !TextUtils.isEmpty(key)) {
                        getView().updateBrandList(hotBrands.get(key));
                    }
                }
            }
        });
    }

    /**
     * 根据价格key从内存中随机取最多9个热门车系，如果内存中没有数据，就去加载内置数据
     */
    public void getHotSerialListByPriceKey(String key) {
        if (CollectionUtils.isEmpty(hotSerials)) {
            getHotSerialList(key, true);
        } else {
            List<SerialEntity> hotSerialList = hotSerials.get(key);
            if (CollectionUtils.isEmpty(hotSerialList)) {
                hotSerialList = hotSerials.get(new PriceRange(0L, 0L).toKey());
            }
            // The list is copied before shuffling so the cached list in hotSerials keeps its
            // order; shuffle gives a new random order on each call.
            hotSerialList = new ArrayList<>(hotSerialList);
            Collections.shuffle(hotSerialList);
            int count = 9;
            // count is min(size, 9): 14 serials show a random 9, while 5 serials are all shown in
            // shuffled order.
            count = hotSerialList.size() <= 9 ? hotSerialList.size() : 9;
            getView().updateHotSerialList(hotSerialList.subList(0, count));
        }
    }

    /**
     * 加载内置的热门车系数据
     *
     * @param useful 是不是马上要刷新
     * @param key    请求回来以后的价格key
     */
    public void getHotSerialList(final String key, final boolean useful) {
        GetHotSerialListRequester getHotSerialRequester = new GetHotSerialListRequester();
        getHotSerialRequester.getBuildInData(new McbdRequestCallback<Map<String, List<SerialEntity>>>() {
            @Override
            public void onNetError(String msg) {

            }

            @Override
            public void onFailLoaded(int errorCode, String errorMsg) {

            }

            @Override
            public void onApiSuccess(Map<String, List<SerialEntity>> data) {
                if (data != null) {
                    // The full map is cached before the key check, so a useful=false call still
                    // fills the cache for getHotSerialListByPriceKey.
                    hotSerials = data;
                    if (useful && !TextUtils.isEmpty(key)) {
                        // A key missing from the data falls back to the default key, as in
                        // getHotSerialListByPriceKey.
                        List<SerialEntity> hotSerialList = data.get(key);
                        if (CollectionUtils.isEmpty(hotSerialList)) {
                            hotSerialList = data.get(new PriceRange(0L, 0L).toKey());
                        }
                        // Same copy, shuffle and take-first-9 steps as getHotSerialListByPriceKey,
                        // applied to the freshly loaded data.
                        hotSerialList = new ArrayList<>(hotSerialList);
                        Collections.shuffle(hotSerialList);
                        int count = 9;
                        count = hotSerialList.size() <= 9 ? hotSerialList.size() : 9;
                        getView().updateHotSerialList(hotSerialList.subList(0, count));
                    }
                }
            }
        });
    }

    /**
     * 从浏览过的车系的历史记录中获取历史记录，最多20条，不足3条时不展示
     */
    public void getBrowsingHistory() {
        // The database read and conversion happen inside CallalinConfig.execute, and only the
        // final view update is posted through HandlerUtils.postOnUiThread.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final List<History> list = McbdDB.getInstance().listHistory();
                final List<SerialEntity> serialEntityList = new ArrayList<>();
                for (History history : list) {
                    SerialEntity serialEntity = McbdDB.getInstance().History2SerialEntity(history);
                    // History entries that convert to null are skipped, and duplicates are dropped
                    // using SerialEntity's equals, keeping the first occurrence in listHistory
                    // order.
                    if (serialEntity != null && !serialEntityList.contains(serialEntity)) {
                        serialEntityList.add(serialEntity);
                    }
                }
                HandlerUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 20;
                        // count is min(size, 20); the view gets null below 3 distinct serials, so
                        // 2 entries give null, 7 give all 7 and 25 give the first 20.
                        count = serialEntityList.size() >= 20 ? 20 : serialEntityList.size();
                        getView().updateHistoryList(serialEntityList.size() >= 3 ? serialEntityList.subList(0, count) : null);
                    }
                });
            }
        });
    }

    /**
     * 加载顶部Banner广告
     */
    public void getTopBannerAd(AdView adView) {
        // The ad is loaded into the given AdView; the view is only told that a non-empty load
        // happened and receives no ad item.
        AdOptions fixBannerOption = new AdOptions.Builder(88).build();
        AdManager.getInstance().loadAd(adView, fixBannerOption, new AdListener() {
            @Override
            public void onAdDismiss() {

            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                if (CollectionUtils.isNotEmpty(adItemHandlerList)) {
                    getView().onGetTopBannerAd();
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    /**
     * 加载标签广告
     */
    public void getTagAd() {
        // Loaded without a view, so the presenter passes the first returned AdItemHandler on; an
        // empty result or an error leaves the view untouched.
        AdOptions option = new AdOptions.Builder(224)
                .setEnableCacheViewCount(false).build();
        AdManager.getInstance().loadAd(option, new AdDataListener() {

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                if (CollectionUtils.isNotEmpty(adItemHandlerList)) {
                    getView().onGetTagAd(adItemHandlerList.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }

    /**
     * 加载热门车系广告
     */
    public void getHotSerialAd() {
        // Same pattern as getTagAd with a different builder value; only the first item reaches
        // onHotSerialAd.
        AdOptions option = new AdOptions.Builder(163)
                .setEnableCacheViewCount(false).build();
        AdManager.getInstance().loadAd(option, new AdDataListener() {

            @Override
            public void onAdLoaded(List<AdItemHandler> adItemHandlerList) {
                if (CollectionUtils.isNotEmpty(adItemHandlerList)) {
                    getView().onHotSerialAd(adItemHandlerList.get(0));
                }
            }

            @Override
            public void onReceiveError(Throwable throwable) {

            }
        });
    }
}
