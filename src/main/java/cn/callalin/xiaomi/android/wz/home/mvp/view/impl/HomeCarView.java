/*
 * Home-screen card showing one car's violation summary. setData fills the logo, plate and
 * community label, attaches listeners, and starts a background load of violation stats. resetStats
 * clears the counters first, and showWeizhangStats applies the result on the UI thread only if no
 * newer load has started. A tap on the card opens the violation query. A tap on the logo or the
 * community label either switches the current car or opens the car community channel, depending on
 * whether the car has a name.
 */
package cn.callalin.xiaomi.android.wz.home.mvp.view.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateFormatUtils;
import cn.callalin.android.core.utils.HandlerUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.calmetec.Statistics;
import cn.callalin.calmetec.entity.CarCircleModel;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.calmetec.manager.VehicleDataManager;
import cn.callalin.calmetec.navigation.Navigator;
import cn.callalin.calmetec.weizhang.data.WeizhangDataManager;
import cn.callalin.calmetec.weizhang.model.WeizhangStats;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.activity.ViolationQueryActivity;
import cn.callalin.xiaomi.android.wz.util.UpdateTimeUtils;

import java.lang.ref.WeakReference;

/**
 * 首页 查询违章的Item
 */
public class HomeCarView extends LinearLayout {

    private CallalinImageView logoView;
    private TextView carNoView;
    private TextView statusView;
    private TextView scoreView;
    private TextView fineView;

    private TextView clubView;
    private TextView updateTimeView;
    /**
     * Incremented by each loadWeizhangData call; a finished load applies its stats only if its
     * token still equals this value, so only the latest car's result is shown.
     */
    private int loadToken;

    public HomeCarView(Context context) {
        super(context);
        initView();
    }

    public HomeCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.item_view_home_car, this);
        logoView = (CallalinImageView) findViewById(R.id.iv_car_logo);
        carNoView = (TextView) findViewById(R.id.tv_car_no);
        statusView = (TextView) findViewById(R.id.tv_status);
        scoreView = (TextView) findViewById(R.id.tv_score);
        fineView = (TextView) findViewById(R.id.tv_fine);
        clubView = (TextView) findViewById(R.id.tv_car_club);
        updateTimeView = (TextView) findViewById(R.id.tv_update_time);
    }

    /**
     * Does nothing without a host activity. Otherwise it navigates, records the statistic, and
     * sends a local broadcast carrying the car under the change_current_car extra, which reaches
     * only receivers in this process.
     */
    private void changeCurrentCar(VehicleEntity car) {
        Activity act = ActivityUtils.findActivity(this);
        if (act != null) {
            Navigator.open(act);
            Statistics.Home.onChangeCarClick();
            Intent intent = new Intent("cn.callalin.xiaomi.android.wz.CHANGE_CURRENT_CAR");
            intent.putExtra("change_current_car", car);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    /**
     * A null car leaves the view unchanged, including listeners and stats from the previous car.
     * An empty logo URL falls back to the bundled default image, used for both the image and the
     * placeholder.
     */
    public void setData(VehicleEntity car) {
        if (car != null) {
            if (StringUtils.isEmpty(car.getCarLogo())) {
                logoView.loadResourceImage(R.drawable.wz__ic_home_car_default, R.drawable.wz__ic_home_car_default);
            } else {
                logoView.loadNetWorkImage(car.getCarLogo(), R.drawable.wz__ic_home_car_default);
            }

            carNoView.setText(car.getCarno());

            // The label reads as a community link only when the car has a name, and the same test
            // decides what CarClickListener does on a tap.
            if (StringUtils.isEmpty(car.getCarName())) {
                clubView.setText("寻找车友");
            } else {
                clubView.setText("车友社区");
            }

            this.setOnClickListener(new WeiZhangClickListener(car));

            CarClickListener carClubClickListener = new CarClickListener(car, this);
            logoView.setOnClickListener(carClubClickListener);
            clubView.setOnClickListener(carClubClickListener);

            loadWeizhangData(car.getCarno(), car.getCarType());
            // Asks the manager to refresh this car's community entry, which CarClickListener looks
            // up by plate number when tapped.
            VehicleDataManager.getInstance().updateCarCircle(car, false);
        }
    }

    /**
     * Holds the car and a weak reference to the card; if the car is null or the reference is
     * cleared, a tap does nothing.
     */
    private static class CarClickListener implements OnClickListener {
        private VehicleEntity car;
        private VehicleDataManager clubManager;
        private WeakReference<HomeCarView> carRef;

        CarClickListener(VehicleEntity car, HomeCarView homeCarView) {
            this.car = car;
            clubManager = VehicleDataManager.getInstance();
            carRef = new WeakReference<>(homeCarView);
        }

        @Override
        public void onClick(View v) {
            if (car != null) {
                HomeCarView carWrapper = carRef.get();
                if (carWrapper == null) {
                    return;
                }
                if (StringUtils.isEmpty(car.getCarName())) {
                    carWrapper.changeCurrentCar(car);
                } else {
                    // carName不为空，查找车友圈，若存在则进入并且统计，若不存在则提示
                    CarCircleModel carCircle = clubManager.getCarCircle(car.getCarno());
                    // The community is looked up at tap time, so a tap made before updateCarCircle
                    // has stored it shows a toast instead of opening the channel.
                    if (carCircle == null) {
                        HandlerUtils.toast("正在更新车友圈，请稍等");
                    } else {
                        ChannelDetailActivity.ChannelDetailParams params = new ChannelDetailActivity.ChannelDetailParams(carCircle.getClubId());
                        params.setEnterChannelHome(false);
                        ChannelDetailActivity.launchWithParams(v.getContext(), params);
                        Statistics.Home.onCarClubClick();
                    }
                }
            }
        }
    }

    /**
     * 私有类，整个item的点击事件，进入违章列表
     */
    private static class WeiZhangClickListener implements OnClickListener {
        private VehicleEntity car;

        WeiZhangClickListener(VehicleEntity car) {
            this.car = car;
        }

        @Override
        public void onClick(View v) {
            if (car != null) {
                Statistics.Home.onCarViolationClick();
                // Launches with the application context from AppConfig rather than the tapped
                // view's context.
                ViolationQueryActivity.launch(AppConfig.getContext(), car.getCarno(), car.getCarType());
            }
        }
    }

    /**
     * Example: two setData calls in quick succession produce tokens 1 and 2; if the first load
     * finishes last, its stats are dropped because loadToken is already 2. The weak reference lets
     * a discarded card be skipped.
     */
    private void loadWeizhangData(final String carNo, final String carType) {
        resetStats();
        final int token = ++loadToken;
        final WeakReference<HomeCarView> homeCarViewRef = new WeakReference<>(this);
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                final WeizhangStats stats = WeizhangDataManager.getInstance().loadStats(carNo, carType);
                HandlerUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        HomeCarView carView = homeCarViewRef.get();
                        if (carView != null && carView.loadToken == token) {
                            carView.showWeizhangStats(stats);
                        }
                    }
                });
            }
        });
    }

    /**
     * Shows zeros in gray and an empty update time, so the previous car's numbers are not
     * displayed while the new load runs.
     */
    private void resetStats() {
        scoreView.setText("0");
        fineView.setText("0");
        statusView.setText("0");
        scoreView.setTextColor(0xFF666666);
        fineView.setTextColor(0xFF666666);
        statusView.setTextColor(0xFF666666);
        updateTimeView.setText("");
    }

    /**
     * A null result keeps the zeroed state set by resetStats. A count above zero turns all three
     * numbers to the red highlight color; a count of zero keeps them gray even if the score or
     * fine is nonzero.
     */
    private void showWeizhangStats(WeizhangStats stats) {
        if (stats != null) {
            boolean hasData = stats.getCount() > 0;
            scoreView.setText(String.valueOf(stats.getScore()));
            fineView.setText(String.valueOf(stats.getFine()));
            statusView.setText(String.valueOf(stats.getCount()));

            scoreView.setTextColor(hasData ? 0xFFFF4C4C : 0xFF666666);
            fineView.setTextColor(hasData ? 0xFFFF4C4C : 0xFF666666);
            statusView.setTextColor(hasData ? 0xFFFF4C4C : 0xFF666666);

            long defaultTime = UpdateTimeUtils.getDefaultTime();
            // When the stats carry no update time, the default time from UpdateTimeUtils is shown
            // instead.
            long updateTime = stats.getUpdateTime() != null ? stats.getUpdateTime().getTime() : defaultTime;

            updateTimeView.setText("违章更新于" + DateFormatUtils.formatTime(updateTime));
        }
    }

}
