/*
 * Header for a pull-to-refresh frame that shows a random slogan above a traffic-light indicator
 * and drives that indicator from the frame's callbacks. Each state callback maps to one
 * TrafficLightView.UiType, so how the indicator behaves follows the order in which the frame calls
 * reset, prepare, begin and complete. Position changes become a 0–100 progress based on how far
 * the header has slid into view. The indicator uses that progress value only while it is in the
 * PREPARE state.
 */
package cn.callalin.xiaomi.android.wz.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.calmetec.Statistics;
import cn.callalin.android.butchermall.ultrapulltorefresh.PtrFrameLayout;
import cn.callalin.android.butchermall.ultrapulltorefresh.PtrUIHandler;
import cn.callalin.android.butchermall.ultrapulltorefresh.indicator.PtrIndicator;
import cn.callalin.xiaomi.android.wz.R;
import app.calmetec.util.PreferenceUtils;

import java.util.List;
import java.util.Random;

public class PullRefreshHeaderView extends LinearLayout implements PtrUIHandler {
    private TrafficLightView trafficLightView;
    private TextView sloganText;

    public PullRefreshHeaderView(Context context) {
        super(context);
        initView();
    }

    public PullRefreshHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_pull_to_refresh_header, this, true);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        trafficLightView = (TrafficLightView) findViewById(R.id.light_view);
        sloganText = (TextView) findViewById(R.id.tv_slogan);
        // A slogan is picked once here, and again on every pull in onUIRefreshPrepare.
        loadSlogan();
    }
    private void loadSlogan() {
        List<String> sloganList = PreferenceUtils.getPtrSlogans();
        // A null or empty slogan list, or an empty chosen entry, leaves the text as it was: either
        // the layout's default or the previous slogan.
        if (!CollectionUtils.isEmpty(sloganList)) {
            // The generator is seeded with the current time and picks any index from 0 to size-1.
            Random random = new Random(System.currentTimeMillis());
            String slogan = sloganList.get(random.nextInt(sloganList.size()));
            if (StringUtils.isNotEmpty(slogan)) {
                sloganText.setText(slogan);
            }
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        trafficLightView.setUiType(TrafficLightView.UiType.RESET);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        // Reloading here gives each new pull its own random slogan.
        loadSlogan();
        trafficLightView.setUiType(TrafficLightView.UiType.PREPARE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        trafficLightView.setUiType(TrafficLightView.UiType.REFRESH);
        // Counted once per refresh start, not on every position change.
        Statistics.Home.onPullRefresh();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        trafficLightView.setUiType(TrafficLightView.UiType.FINISHED);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        int height = getHeight();
        // currentPosition is the header's bottom edge, its top plus its height. With height 100,
        // offset is 20 and max is 120. A top of -30 gives position 70 and progress (70-20)*100/100
        // = 50. A top of 0 gives 80. A top of 20 or more gives 100. Any position below 20 gives 0.
        int currentPosition = getTop() + height;
        float offset = height * 0.2f;
        float max = height * 1.2f;
        int progress;
        // If the height is 0, offset and max are both 0, and a top of 0 gives 0/0. The int cast
        // turns the resulting NaN into 0.
        if (currentPosition - offset < 0) {
            progress = 0;
        } else if (currentPosition - max > 0) {
            progress = 100;
        } else {
            progress = (int) (100 * (currentPosition - offset) / (max - offset));
        }
        // The animation flag is true only when the header sits exactly at top 0.
        trafficLightView.updateProgress(progress, getTop() == 0);
    }

}
