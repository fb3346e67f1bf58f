/*
 * Shows the result of the car-buying DNA questionnaire. The page has a header built from the
 * answers saved in UserDnaInfoPrefs, a pager of recommended cars, and a pager of matching used
 * cars that appears only when that search returns entries. initData creates the shared callback
 * and two HTTP controllers, and posts the answers once when a user name and mobile are saved.
 * onStartLoading, which also reruns on UserInfoChangedBroadcastEvent, rebuilds the parameters from
 * the prefs, loads the results by GET, sends the insurance request unless the free-assurance flag
 * is set, and starts the used-car query. The furthest results page viewed is reported on destroy.
 */
package cn.callalin.bitauto.choosecarhelper;

import com.solvino.qichebaojia.lib.utils.event.Event;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.BitautoBaseFragment;
import cn.callalin.bitauto.base.SimpleLoadedCallback;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadView;
import cn.callalin.bitauto.choosecarhelper.adapter.DnaErshoucheStatePagerAdapter;
import cn.callalin.bitauto.choosecarhelper.adapter.DnaStatePagerAdapter;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.main.event.UserInfoChangedBroadcastEvent;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.List;

/**
 * 功能：DNA信息填写后返回结果页面
 */
public class DnaResultFragment extends BitautoBaseFragment {

    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    LinearLayout llMsgLoading;
    ScrollView scContentView;
    private TextView tvName;
    private TextView tvAtributes;
    private RelativeLayout layoutInfo;
    private LinearLayout layoutErshou;
    private ViewPager resultViewPager;
    private CirclePageIndicator indicatorResult;
    private DnaStatePagerAdapter dnaStatePagerAdapter;
    ViewPager ershouViewPager;
    CirclePageIndicator indicatorErshou;
    RelativeLayout layoutErshouCheContainer;
    private CallalinCircleImageView ivAvatar;

    /**
     * Built in initData. It serves the optional one-time POST there and every later GET of the
     * results, so its isPost flag is left false when initData ends.
     */
    BitautoDnaHttpController httpController;
    /**
     * Carries only gender, phone, name and birthday, filled by buildParams, for the insurance
     * request sent from onStartLoading.
     */
    private BitautoDnaHttpController chexianController;
    /**
     * Created in initData and reused by every load and by both retry handlers, so all results land
     * in the same views.
     */
    SimpleLoadedCallback<List<DnaResultEntity>> dnaResultLoadCallback;

    /**
     * Highest page index selected in the results pager. It stays 0 until the user swipes and is
     * read in onDestroy.
     */
    int maxSelected = 0;

    /**
     * Price bounds in units of 10,000 yuan taken from the "min-max" price range by buildParams;
     * null until it runs. The used-car query sends them in yuan.
     */
    String min;
    String max;

    public static DnaResultFragment newInstance() {
        return new DnaResultFragment();
    }

    @Override
    protected void onStartLoading() {
        // The header is refreshed first, so a rerun after a user-info change shows the new
        // answers.
        initUserInfo();
        // Parameters are cleared and rebuilt from the prefs so values from an earlier run are not
        // sent again. This also refreshes min and max, which initErshouche reads.
        httpController.clearParams();
        buildParams();
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        httpController.loadDnaGetResultData(dnaResultLoadCallback, DnaResultFragment.this);
        // The insurance request is skipped once OtherPrefs records that the free assurance was
        // obtained.
        if(!OtherPrefs.from().getGotFreeAssurance()){
            chexianController.loadChexianPostResultData();
        }
        initErshouche();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bitauto__choose_car_helper_dna_result_fragment;
    }

    @Override
    public void initViews() {
        scContentView = (ScrollView) contentView.findViewById(R.id.scContentView);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        layoutInfo = (RelativeLayout) contentView.findViewById(R.id.layoutInfo);
        ivAvatar = (CallalinCircleImageView) contentView.findViewById(R.id.ivAvatar);
        tvName = (TextView) contentView.findViewById(R.id.tvName);
        tvAtributes = (TextView) contentView.findViewById(R.id.tvAtributes);
        resultViewPager = (ViewPager) contentView.findViewById(R.id.resultViewPager);
        indicatorResult = (CirclePageIndicator) contentView.findViewById(R.id.indicatorResult);
        layoutErshou = (LinearLayout) contentView.findViewById(R.id.layoutErshou);
        ershouViewPager = (ViewPager) contentView.findViewById(R.id.ershouViewPager);
        indicatorErshou = (CirclePageIndicator) contentView.findViewById(R.id.indicatorErshou);
        layoutErshouCheContainer = (RelativeLayout) contentView.findViewById(R.id.layoutErshouCheContainer);
        // The used-car section stays hidden until initErshouche gets a non-empty list.
        layoutErshouCheContainer.setVisibility(View.GONE);
    }

    @Override
    public void initPresenters() {
    }

    @Override
    public void initListeners() {
        layoutErshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "【二手车】引导结果页-点击更多");
                StringBuilder sb = new StringBuilder();
                sb.delete(0, sb.length());
                String[] priceRang = null;
                String priceFloat = UserDnaInfoPrefs.from().getPriceRange();
                if (!TextUtils.isEmpty(priceFloat)) {
                    priceRang = priceFloat.split("-");
                }
                // Both bounds keep "0" when the range is missing, is not two parts, or is not
                // integers. For example, "10-15" gives "100000" and "150000", while "150-0" gives
                // max "0", which is passed on as an empty string.
                String min = "0";
                String max = "0";
                // 存在价格区间，并且分为首、尾两段
                if (priceRang != null && priceRang.length == 2) {
                    // 转换为元
                    try {
                        min = String.valueOf(Integer.parseInt(priceRang[0]) * 10000);
                        max = String.valueOf(Integer.parseInt(priceRang[1]) * 10000);
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    }

                }
                ErshoucheUtils.openErshoucheCarList(min, "0".equalsIgnoreCase(max) ? "" : max);
            }
        });

        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(DnaSummaryActivity.newIntent(getActivity()));
            }
        });

        indicatorResult.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the maximum, so swiping back to an earlier page does not lower the count.
                maxSelected = Math.max(position, maxSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The first call creates the adapter and binds the indicator. Later calls, such as a reload
     * after a user-info change, swap the list into the existing adapter and redraw the indicator.
     */
    final void initDnaResultViewPager(List<DnaResultEntity> resultList) {
        if (dnaStatePagerAdapter == null) {
            dnaStatePagerAdapter = new DnaStatePagerAdapter(getChildFragmentManager(), resultList);
            resultViewPager.setAdapter(dnaStatePagerAdapter);
            indicatorResult.setViewPager(resultViewPager);
        } else {
            dnaStatePagerAdapter.setResultList(resultList);
            dnaStatePagerAdapter.notifyDataSetChanged();
            indicatorResult.invalidate();
        }
    }

    /**
     * Fills the header from the profile and the saved answers. "0-5" reads as within 5万 and
     * "150-0" as over 150万; any other range gets 万 appended. So "10-15" yields "DNA-10-15万."
     * followed by the plan, job and era texts joined by dots.
     */
    private void initUserInfo() {
        Utils.setUserAvatarByProfile(ivAvatar);
        Utils.setUserNameByProfile(tvName);
        StringBuilder sb = new StringBuilder();
        String priceRange = UserDnaInfoPrefs.from().getPriceRange();
        String displayRang;
        if ("0-5".equals(priceRange)) {
            displayRang = "5万以内";
        } else if ("150-0".equals(priceRange)) {
            displayRang = "150万以上";
        } else {
            displayRang = priceRange + "万";
        }
        sb.append("DNA-").append(displayRang)
                .append(".").append(UserDnaInfoPrefs.from().getPlanMonthText())
                .append(".").append(UserDnaInfoPrefs.from().getJobText())
                .append(".").append(UserDnaInfoPrefs.from().getEraText());
        String atributesStr = sb.toString();
        tvAtributes.setText(atributesStr);
    }

    /**
     * Runs the used-car query for the current city with the buildParams bounds converted to yuan,
     * so min "10" becomes "100000". It needs buildParams to have set min and max first.
     */
    private void initErshouche() {
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<DnaResultFragment, List<DnaErshoucheResultEntity>>(DnaResultFragment.this) {
            @Override
            public List<DnaErshoucheResultEntity> request() throws Exception {
                // the price range is in 万, the used-car service takes 元 (as the list link above)
                return new BitautoErshoucheHttpGetApi().getDnaErshouche(BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                        String.valueOf(Integer.parseInt(min) * 10000), String.valueOf(Integer.parseInt(max) * 10000));
            }

            @Override
            public void onApiSuccess(List<DnaErshoucheResultEntity> content) {
                // A null or empty list hides the section. Each success builds a new adapter rather
                // than reusing one.
                if(content != null && content.size() > 0){
                    layoutErshouCheContainer.setVisibility(View.VISIBLE);
                    DnaErshoucheStatePagerAdapter ershouStatePagerAdapter = new DnaErshoucheStatePagerAdapter(getChildFragmentManager(), content);
                    ershouViewPager.setAdapter(ershouStatePagerAdapter);
                    indicatorErshou.setViewPager(ershouViewPager);
                }else {
                    layoutErshouCheContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiFailure(Exception exception) {
                super.onApiFailure(exception);
                // A failed query hides the section as well.
                layoutErshouCheContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initData() {
        // Creates the result callback and both controllers; onStartLoading and the retry handlers
        // rely on them existing.
        String userName = UserDnaInfoPrefs.from().getUserName();
        String mobile = UserDnaInfoPrefs.from().getMobile();

        dnaResultLoadCallback = new SimpleLoadedCallback<List<DnaResultEntity>>() {
            @Override
            public void onSuccessLoaded(Paging paging, List<DnaResultEntity> content) {
                super.onSuccessLoaded(paging, content);
                // An empty result returns early and shows the no-data state; the content view is
                // never made visible.
                if (content == null || content.size() <= 0) {
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    scContentView.setVisibility(View.GONE);
                    llMsgNoData.setVisibility(View.VISIBLE);
                    return;
                }
                initDnaResultViewPager(content);
                Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                scContentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNetError(String failMsg) {
                super.onNetError(failMsg);
                scContentView.setVisibility(View.GONE);
                // Net errors and server failures are handled alike. Both hide the content and show
                // the error layout with a retry that reissues the same GET through the same
                // callback.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                        httpController.loadDnaGetResultData(dnaResultLoadCallback, DnaResultFragment.this);
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String failMsg) {
                super.onFailLoaded(errorCode, failMsg);
                scContentView.setVisibility(View.GONE);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                        httpController.loadDnaGetResultData(dnaResultLoadCallback, DnaResultFragment.this);
                    }
                });
            }
        };

        httpController = new BitautoDnaHttpController();
        chexianController = new BitautoDnaHttpController();
        // With a saved name and mobile, the answers are posted once with no callback. The mode is
        // then switched back so the loads in onStartLoading use GET.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(mobile)) {
            httpController.setIsPost(true);
            buildParams();
            httpController.loadDnaPostResultData(null);
        }
        httpController.setIsPost(false);
    }

    /**
     * Fills both controllers from UserDnaInfoPrefs. The range is split on "-": a non-empty first
     * part sets min, max and the min parameter, and a non-empty second part sets the max
     * parameter. For example, "150-0" gives min "150" and max "0".
     */
    private void buildParams(){
        httpController.buildBuyplanmonth(UserDnaInfoPrefs.from().getPlanMonth())
                .buildEra(UserDnaInfoPrefs.from().getEra())
                .buildGender(UserDnaInfoPrefs.from().getGender())
                .buildProfession(UserDnaInfoPrefs.from().getJob())
                .buildTelephone(UserDnaInfoPrefs.from().getMobile())
                .buildUsername(UserDnaInfoPrefs.from().getUserName())
                .buildUserCount(UserDnaInfoPrefs.from().getPlanUse());
        String priceRang = UserDnaInfoPrefs.from().getPriceRange();
        if(!TextUtils.isEmpty(priceRang)){
            String[] priceRangs = priceRang.split("-");
            if(!TextUtils.isEmpty(priceRangs[0])){
                min = priceRangs[0];
                max = priceRangs[1];
                httpController.buildMin(priceRangs[0]);
            }
            if(!TextUtils.isEmpty(priceRangs[1])){
                httpController.buildMax(priceRangs[1]);
            }
        }
        chexianController.buildGender(UserDnaInfoPrefs.from().getGender())
                .buildTelephone(UserDnaInfoPrefs.from().getMobile())
                .buildUsername(UserDnaInfoPrefs.from().getUserName())
                .buildBirthday(UserDnaInfoPrefs.from().getBirthday());

    }


    @Override
    public void initExtras(Bundle extras) {
    }

    @Override
    public void registerBroadcastEvents(List<Class<? extends Event>> events) {
        super.registerBroadcastEvents(events);
        // A user-info change reruns onStartLoading, so the header and all three requests reflect
        // the new answers.
        events.add(UserInfoChangedBroadcastEvent.class);
    }

    @Override
    public <E extends Event> void handleBroadcastEvent(E event) {
        super.handleBroadcastEvent(event);
        if (event instanceof UserInfoChangedBroadcastEvent) {
            onStartLoading();
        }
    }

    @Override
    public LoadView getLoadView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Page index n means n+1 cars were seen. Index 1 logs two cars, 2 logs three, 3 or more
        // logs the over-three event, and 0 logs nothing.
        if(maxSelected == 1){
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看2辆车");
        }else if(maxSelected == 2){
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看3辆车");
        }else if(maxSelected >= 3){
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看大于3辆车");
        }
    }
}
