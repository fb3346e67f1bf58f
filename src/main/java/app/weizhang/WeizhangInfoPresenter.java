/*
 * Drives one car's query screen, feeding a WeizhangFragment with an ad, car info and query
 * results. loadData starts all three; the car-info reply goes through CarInfoSubscriber into
 * setCarEntity, which fills car and cityCode, and queryWith122Cookie and onCarSelected read those
 * fields, so they rely on that reply having arrived. Network step queries come back through
 * QueryResultCallback to onQueryResult, which keeps the latest non-null result, while cache reads
 * run through QueryCacheTask. Helper classes in this package reach the fragment, data service and
 * city code through the static accessors.
 */
package app.weizhang;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.select.car.library.model.ApReturnedResultItem;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.weizhang.model.StepQueryModel;
import cn.callalin.calmetec.weizhang.model.WeiZhangQueryModel;
import cn.callalin.sdk.weizhang.data.WZResultValue;

import app.constant.CalmetecActions;
import app.insurance.WeizhangFragment;
import app.calmetec.util.CarHelper;
import app.calmetec.util.PreferenceUtils;
import app.calmetec.util.ReceiverRegistry;
import app.util.Logger2;

import data.WeizhangDataService;

import app.calmetec.city.CityCodeHelper;
import helper.StatsHelper;

import api.Query122Api;

import parser.WeizhangQueryParser;

import callback.ViewCallback;

import app.calmetec.province.ProvinceManager;

import launcher.ActivityLauncher;

import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.api.TopicListApi;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.newly.topic.privilege.PageLocation;
import cn.callalin.android.saturn.topiclist.data.TopicListDataConverter;

import tracker.WeizhangTracker;

import cn.callalin.android.core.api.async.ApiContextTask;
import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.calmetec.manager.VehicleDataManager;

import cn.callalin.android.sdk.advert.ad.AdManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Presenter for the calmetec info screen: loads ads, car info and query results, and keeps the
 * current car and city code.
 */
public class WeizhangInfoPresenter {
    public static final String TAG = "WeizhangInfoPresenter";
    /**
     * Used by loadData and by the car-info refetch in onCarSelected; updateCarNo replaces them
     * without reloading anything.
     */
    public String carNo;
    public String carType;

    /**
     * Null until the first car-info success reaches setCarEntity; onCarSelected does nothing while
     * it is null.
     */
    public VehicleEntity car;
    /**
     * Derived in updateCar from the first two characters of the car number; keeps its previous
     * value when the car number is empty.
     */
    public String cityCode;
    /**
     * Last non-null step-query result; a null reply in onQueryResult leaves it unchanged.
     */
    public WeiZhangQueryModel queryResult;
    public WeizhangDataService dataService;
    public WeizhangFragment fragment;

    public WeizhangInfoPresenter(@NonNull WeizhangFragment fragment, String carNo, String carType) {
        this.fragment = fragment;
        this.carNo = carNo;
        this.carType = carType;
        this.dataService = WeizhangDataService.getDataService();
    }

    /**
     * Static entry point for CarInfoSubscriber; it stores the car and recomputes cityCode through
     * updateCar.
     */
    public static void setCarEntity(WeizhangInfoPresenter presenter, VehicleEntity car) {
        presenter.updateCar(car);
    }

    public static WeizhangFragment getFragment(WeizhangInfoPresenter presenter) {
        return presenter.fragment;
    }

    public static WeizhangDataService getDataService(WeizhangInfoPresenter presenter) {
        return presenter.dataService;
    }


    private void fetchCarInfo(final String carNo, String carType) {
        Logger2.d(TAG, String.format(Locale.getDefault(), "getCarInfo executed: " + "carNo=%s carType=%s", carNo, carType));

        dataService.getCarInfo(carNo, carType, new CarInfoSubscriber(this, fragment));
    }

    private void loadAdvert() {
        Logger2.d(TAG, "getAdvert executed");

        AdOptions options = new AdOptions.Builder(259).build();

        // AdLoadListener only reveals the ad view on load; nothing here hides it on failure.
        AdManager.getInstance().loadAd(fragment.getAdView(), options, new AdLoadListener(this));
    }

    public void loadWeizhangFromCache(String carNo, String carType) {
        Logger2.d(TAG, String.format(Locale.getDefault(), "getWeizhangQueryFromCache executed: carNo=%s carType=%s", carNo, carType));

        // A null number or type skips the cache read entirely, leaving the view untouched.
        if (carNo == null || carType == null) return;
        runCacheQuery(carNo, carType);
    }

    private void runCacheQuery(String carNo, String carType) {
        CallalinConfig.execute(new QueryCacheTask(this, carNo, carType));
    }

    public void loadWeizhangFromNet(String carNo, String carType) {
        Logger2.d(TAG, String.format(Locale.getDefault(), "getWeizhangQueryFromNet executed: carNo=%s carType=%s", carNo, carType));
        WeizhangTracker.getInstance().beginQuery(carNo);
        WeizhangTracker.getInstance().log("getWeizhangQueryFromNet", "carNo=" + carNo + " carType=" + carType);
        // A fresh id per network query; QueryResultCallback carries it to onQueryResult, which
        // stamps it on the shown result.
        String uuid = UUID.randomUUID().toString();
        StepQueryModel stepModel = dataService.createStepQuery(carNo, carType);
        dataService.stepQuery(stepModel, new QueryResultCallback(fragment, uuid));
    }

    /**
     * Only stores the new values; loadData or a load method must be called afterwards to fetch
     * anything for them.
     */
    public void updateCarNo(String carNo, String carType) {
        this.carNo = carNo;
        this.carType = carType;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * Starts the ad, car-info and network query requests in that order; each hands its result to a
     * listener or callback rather than returning it here.
     */
    public void loadData() {
        loadAdvert();
        fetchCarInfo(carNo, carType);
        loadWeizhangFromNet(carNo, carType);
    }

    /**
     * A null or empty cookie is logged as is, and the method returns before recording stats or
     * starting a request.
     */
    public void queryWith122Cookie(String cookie) {
        // the cookie value itself is a session secret and is kept out of logs
        String loggedCookie = TextUtils.isEmpty(cookie) ? cookie : "***";
        Logger2.d(TAG, "query122 cooklie=" + loggedCookie);
        WeizhangTracker.getInstance().log("query122", "begin cookie=" + loggedCookie);
        if (TextUtils.isEmpty(cookie)) {
            return;
        }
        StatsHelper.record(2);
        // Uses the stored car's own number and type plus the derived cityCode, not the carNo and
        // carType fields; QueryRequestTask sends its reply straight to the fragment.
        ApiExecutor.execute(new QueryRequestTask(this, car.getCarno(), car.getCarType(), cityCode, cookie));
    }

    public void onCarSelected(Intent data) {
        ApReturnedResultItem result = ActivityLauncher.parseResult(data);
        if (result == null || car == null)
            return;

        // The car entity is changed in place, then saved to both stores before other screens are
        // told through the ACTION_UPDATE_CAR broadcast.
        CarHelper.applySelection(car, result);
        ProvinceManager.getInstance().saveCar(car);
        VehicleDataManager.getInstance().saveVehicle(car);

        ReceiverRegistry.sendBroadcast(fragment.getContext(), CalmetecActions.ACTION_UPDATE_CAR);
        // Refetching runs CarInfoSubscriber again, which replaces car and cityCode and redraws the
        // car info.
        fetchCarInfo(carNo, carType);

        fragment.onCarChanged();
    }

    /**
     * Returns topic view models for the car's series, or paged asks from the ask channel when
     * there is no car or serial id; both requests return their data directly, so the work happens
     * on the calling thread.
     */
    @Nullable
    public List<TopicItemViewModel> loadCloseAskTopics(PageModel pageModel) {
        List<TopicItemViewModel> items = null;
        //获取车系id
        String serialId = car != null ? car.getSerialId() : null;
        try {
            // Falls back to the asks of the community's ask channel when the car has no serial id.
            List<TopicListJsonData> topics;
            if (TextUtils.isEmpty(serialId)) {
                FetchMoreRequest request = new FetchMoreRequest();
                // Only this branch reads and advances the page cursor; the serial-id branch
                // ignores pageModel, so its list is not paged.
                request.setCursor(pageModel.getCursor());
                request.setPageSize(pageModel.getPageSize());
                FetchMoreResponse<TopicListJsonData> page = new TopicApi().fetchTopicList(ChannelData.getAskClubId(), request);
                pageModel.setNextPageCursor(page.getCursor());
                pageModel.setHasMore(page.isHasMore());
                topics = page.getList();
            } else {
                topics = new TopicListApi().getTopicList(Collections.singletonList(serialId));
            }
            List<TopicItemViewModel> models = new ArrayList<>();
            for (TopicListJsonData topic : topics) {
                models.add(TopicListDataConverter.convert(topic, 0, PageLocation.channel, 0L, topic.getClubId(), false));
            }
            items = models;
        } catch (Exception e) {
            Logger2.d(TAG, "getCarCloseAskTopicList serialId=" + serialId + e);
        }
        // Returns null when the request throws.
        return items;
    }

    public void updateCarCount(String carNo, String carType) {
        dataService.updateCarCount(carNo, carType);
    }

    public static String getCityCodeOf(WeizhangInfoPresenter presenter) {
        return presenter.cityCode;
    }

    /**
     * Example: a car number beginning AB passes AB to ProvinceManager.findByPrefix, and the city
     * code of that match becomes cityCode. The car is stored even when its number is empty, and
     * cityCode then keeps its earlier value.
     */
    private void updateCar(VehicleEntity car) {
        this.car = car;
        if (!TextUtils.isEmpty(car.getCarno())) {
            String provinceCode = car.getCarno().substring(0, 2);
            cityCode = CityCodeHelper.getCityCode(ProvinceManager.getInstance().findByPrefix(provinceCode));
        }
    }

    public void onQueryResult(WeiZhangQueryModel result, String uuid) {
        // A null result keeps the previous queryResult, which is shown again with the new uuid;
        // with no earlier result the fragment is given null.
        if (result != null) {
            this.queryResult = result;
            PreferenceUtils.markTimestamp(queryResult.getCarNo(), queryResult.getCarType());
        }
        if (queryResult != null) {
            queryResult.setQueryUuid(uuid);
        }
        fragment.showQueryResult(queryResult);

        // Closes the query opened in loadWeizhangFromNet, keyed by the presenter's carNo rather
        // than the result's.
        WeizhangTracker.getInstance().endQuery(carNo);
    }

    /**
     * Queries with the login cookie on ApiExecutor; its results bypass onQueryResult, so
     * queryResult, the uuid and the tracker's endQuery are untouched by this path.
     */
    private static final class QueryRequestTask extends ApiContextTask<WeizhangInfoPresenter, WeiZhangQueryModel> {
        public String cityCode;
        public String carNo;
        public String carType;
        public String cookie;

        public QueryRequestTask(WeizhangInfoPresenter presenter, String carNo, String carType, String cityCode, String cookie) {
            super(presenter);
            this.cityCode = cityCode;
            this.carNo = carNo;
            this.carType = carType;
            this.cookie = cookie;
        }

        @Override
        public void onApiSuccess(WeiZhangQueryModel result) {
            getFragment(get()).showQueryResult(result);
        }

        @Override
        public void onApiFailure(Exception error) {
            // A failure becomes a final-step, unsuccessful result with UI type -10 and toast
            // colour #FF8C30, so the fragment shows it through the same showQueryResult path as a
            // success; the exception message, or a fixed text when it has none, becomes the toast.
            WeiZhangQueryModel result = new WeiZhangQueryModel();
            result.setSuccess(false);
            result.setFinalStep(true);
            result.setDialogType(0);
            result.setUiType(-10);
            String errorMessage = error.getMessage();
            result.setToastText(errorMessage == null ? "查询失败" : errorMessage);
            result.setToastColor("#FF8C30");
            getFragment(get()).showQueryResult(result);

            WeizhangTracker.getInstance().log("query122", "onApiFailure exception=" + Logger2.getStackTraceString(error));
        }

        @Override
        public WeiZhangQueryModel request() throws Exception {
            // Car number, type and the current time are set before the JSON fills in the rest, and
            // the parser then turns it into the screen model using the city code.
            WZResultValue resultValue = new WZResultValue();
            // 设置车信息
            resultValue.setCarNumber(carNo);
            resultValue.setCarType(carType);
            resultValue.setLastUpdateTime(new Date());
            // 开始查询
            String rawData = new Query122Api().query(carNo, carType, cityCode, cookie);
            WeizhangTracker.getInstance().log("query122", "request json=" + rawData);
            WZResultValue.initFromJSON(resultValue, rawData);
            // 解析数据
            return WeizhangQueryParser.parse(resultValue, carNo, carType, cityCode);
        }
    }


    /**
     * Holds the fragment through ViewCallback and routes a step-query result to the presenter's
     * onQueryResult together with that query's uuid.
     */
    public static class QueryResultCallback extends ViewCallback<WeizhangFragment, WeiZhangQueryModel> {
        public String queryUuid;

        public QueryResultCallback(WeizhangFragment view, String queryUuid) {
            super(view);
            this.queryUuid = queryUuid;
        }

        @Override
        public void onResult(WeiZhangQueryModel result) {
            try {
                WeizhangFragment viewRef = get();
                // fragment 销毁了就不执行
                if (viewRef == null || viewRef.getActivity() == null) return;
                // Going through the presenter keeps the result and stamps the uuid; any exception
                // here is logged and swallowed.
                viewRef.getPresenter().onQueryResult(result, queryUuid);
            } catch (Exception e) {
                Logger2.e(TAG, e.toString());
            }
        }
    }
}
