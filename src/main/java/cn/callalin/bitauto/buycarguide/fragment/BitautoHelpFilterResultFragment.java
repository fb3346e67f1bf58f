/*
 * Shows the buying-guide result screen. It reads the saved answers from UserInfoPrefs, fills the
 * profile header and starts three requests. Two BitautoDnaHttpController instances carry the
 * answers: one may first post the DNA answers and then fetches the result pages, and the other
 * posts insurance details. buildParams fills both controllers and also sets the min and max fields
 * that initErshouche reads for the used-car query, so it runs first. The loading, error and
 * no-data panels are switched through Utils while the scroll view is hidden, and the furthest
 * result page viewed is reported in onDestroy.
 */
package cn.callalin.bitauto.buycarguide.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callalin.android.core.api.async.ApiExecutor;
import cn.callalin.android.core.utils.ImageLoader;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.wuhan.widget.viewpagerindicator.CirclePageIndicator;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.api.BitautoErshoucheHttpGetApi;
import com.solvino.qichebaojia.lib.api.base.Paging;
import cn.callalin.bitauto.api.context.BitAutoFragmentBaseApiContext;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.base.SimpleLoadedCallback;
import cn.callalin.bitauto.buycarguide.controller.BitautoDnaHttpController;
import cn.callalin.bitauto.buycarguide.pageradapter.DnaErshoucheStatePagerAdapter;
import cn.callalin.bitauto.buycarguide.pageradapter.DnaStatePagerAdapter;
import cn.callalin.bitauto.data.DnaErshoucheResultEntity;
import cn.callalin.bitauto.data.DnaResultEntity;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.ErshoucheUtils;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BitautoHelpFilterResultFragment extends BitautoBuycarFragment {

    /**
     * Holds all the result content; it is hidden whenever the loading, error or no-data panel is
     * shown.
     */
    ScrollView scContentView;
    LinearLayout llMsgNetError;
    LinearLayout llMsgNoData;
    LinearLayout llMsgLoading;
    private RelativeLayout layoutInfo;// 个人信息布局
    private ImageView ivAvatar; // 头像
    private TextView tvName;
    private TextView tvAtributes;

    private ViewPager resultViewPager;
    private CirclePageIndicator indicatorResult; // 结果页指示器

    RelativeLayout layoutErshouCheContainer;// 二手车布局
    private LinearLayout layoutErshou;
    ViewPager ershouViewPager;
    CirclePageIndicator indicatorErshou; // 二手车引导

    /**
     * Loaded synchronously in initUserInfo, then recycled and cleared in onDestroy.
     */
    private Bitmap mAvatar; // 头像

    /**
     * Drives both the optional POST of the answers and the GET of result pages; the same instance
     * is reused by the retry taps.
     */
    BitautoDnaHttpController httpController;
    private BitautoDnaHttpController chexianController; // 车险controller
    /**
     * Created in init and only appended to in initDnaResultViewPager; the pager adapter is built
     * over this same list.
     */
    private List<DnaResultEntity> resultList; // 结果页list
    private DnaStatePagerAdapter dnaStatePagerAdapter; // viewpager的adapter
    SimpleLoadedCallback<List<DnaResultEntity>> dnaResultLoadCallback;
    private SimpleLoadedCallback<List<DnaResultEntity>> chexianLoadCallBack; // 车险加载回调

    // 用户信息
    UserInfoPrefs userInfoPrefs;

    // 二手车价格min和max
    String min;
    String max;

    /**
     * Highest page index selected in the result pager; 0 means only the first page was seen.
     */
    int maxSelected = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init runs straight after assignViews and uses the view fields, so assignViews must come
        // first.
        View contentView = inflater.inflate(R.layout.bitauto__helpfiltercar_dnaresult, null);
        assignViews(contentView);
        init();
        return contentView;
    }

    private void assignViews(View contentView) {
        scContentView = (ScrollView) contentView.findViewById(R.id.scContentView);
        llMsgNetError = (LinearLayout) contentView.findViewById(R.id.llMsgNetError);
        llMsgNoData = (LinearLayout) contentView.findViewById(R.id.llMsgNoData);
        llMsgLoading = (LinearLayout) contentView.findViewById(R.id.llMsgLoading);
        layoutInfo = (RelativeLayout) contentView.findViewById(R.id.layoutInfo);
        ivAvatar = (ImageView) contentView.findViewById(R.id.ivAvatar);
        tvName = (TextView) contentView.findViewById(R.id.tvName);
        tvAtributes = (TextView) contentView.findViewById(R.id.tvAtributes);
        resultViewPager = (ViewPager) contentView.findViewById(R.id.resultViewPager);
        indicatorResult = (CirclePageIndicator) contentView.findViewById(R.id.indicatorResult);
        layoutErshou = (LinearLayout) contentView.findViewById(R.id.layoutErshou);
        // Opens the used-car list with the saved price range converted from ten-thousand units to
        // 元.
        layoutErshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "【二手车】引导结果页-点击更多");
                new StringBuilder();
                String[] priceArray = null;
                String priceRange = userInfoPrefs.bitAutoPriceRange().get();
                if (!TextUtils.isEmpty(priceRange)) {
                    priceArray = priceRange.split("-");
                }
                // These "0" defaults survive when the range is missing, does not split into
                // exactly two parts, or fails to parse.
                String min = "0";
                String max = "0";
                if (priceArray != null && priceArray.length == 2) {
                    try {
                        // For example, "10-20" gives min "100000" and max "200000".
                        min = String.valueOf(Integer.parseInt(priceArray[0]) * 10000);
                        max = String.valueOf(Integer.parseInt(priceArray[1]) * 10000);
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    }
                }
                // An upper bound of 0, as in "150-0", is passed as an empty string rather than
                // "0".
                if ("0".equalsIgnoreCase(max)) {
                    max = "";
                }
                ErshoucheUtils.openErshoucheCarList(min, max);
            }
        });
        ershouViewPager = (ViewPager) contentView.findViewById(R.id.ershouViewPager);
        indicatorErshou = (CirclePageIndicator) contentView.findViewById(R.id.indicatorErshou);
        layoutErshouCheContainer = (RelativeLayout) contentView.findViewById(R.id.layoutErshouCheContainer);
        // Stays hidden until the used-car request returns at least one entry.
        layoutErshouCheContainer.setVisibility(View.GONE);
    }

    /**
     * Copies the saved answers into both controllers. init calls it twice on the same
     * httpController, once after setting POST mode and again after setting GET mode.
     */
    private void buildParams() {
        httpController.buildBuyplanmonth(userInfoPrefs.bitAutoPlanMonth().get())
                .buildEra(userInfoPrefs.bitAutoEra().get())
                .buildGender(userInfoPrefs.bitAutoGender().get())
                .buildProfession(userInfoPrefs.bitAutoJob().get())
                .buildTelephone(userInfoPrefs.bitAutoMobile().get())
                .buildUsername(userInfoPrefs.bitAutoUserName().get())
                .buildUserCount(userInfoPrefs.bitAutoPlanUse().get());
        String priceRange = userInfoPrefs.bitAutoPriceRange().get();
        if (!TextUtils.isEmpty(priceRange)) {
            String[] priceArray = priceRange.split("-");
            // min and max are taken only when the lower part is non-empty; an empty upper part
            // skips only buildMax.
            if (!TextUtils.isEmpty(priceArray[0])) {
                min = priceArray[0];
                max = priceArray[1];
                httpController.buildMin(priceArray[0]);
            }
            if (!TextUtils.isEmpty(priceArray[1])) {
                httpController.buildMax(priceArray[1]);
            }
        }
        // The insurance controller gets only gender, phone, name and birthday.
        chexianController.buildGender(userInfoPrefs.bitAutoGender().get())
                .buildTelephone(userInfoPrefs.bitAutoMobile().get())
                .buildUsername(userInfoPrefs.bitAutoUserName().get())
                .buildBirthday(userInfoPrefs.bitAutoBirthday().get());
    }

    /**
     * 布局ViewPager
     *
     * @param dnaResultEntities
     */
    final void initDnaResultViewPager(List<DnaResultEntity> dnaResultEntities) {
        // Entries are appended, so each successful load adds pages to those already in the list.
        resultList.addAll(dnaResultEntities);
        dnaStatePagerAdapter = new DnaStatePagerAdapter(getChildFragmentManager(), resultList);
        resultViewPager.setAdapter(dnaStatePagerAdapter);
        indicatorResult.setViewPager(resultViewPager);
        indicatorResult.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // maxSelected only grows: selecting page 3 and then page 1 leaves it at 3.
                maxSelected = Math.max(position, maxSelected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置个人信息
     */
    private void initUserInfo() {
        // "1" picks the male avatar and the default name 男士; any other value, including empty,
        // picks the female ones.
        if ("1".equals(userInfoPrefs.bitAutoGender().get())) {
            mAvatar = ImageLoader.nvInstance().loadImageSync("drawable://" + R.drawable.bitauto__dna_result_avatar_male);
            if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())) {
                tvName.setText("男士");
            }
        } else {
            mAvatar = ImageLoader.nvInstance().loadImageSync("drawable://" + R.drawable.bitauto__dna_result_avatar_female);
            if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())) {
                tvName.setText("女士");
            }
        }

        // setBackground exists only from API 16, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            ivAvatar.setBackground(new BitmapDrawable(mAvatar));
        } else {
            ivAvatar.setBackgroundDrawable(new BitmapDrawable(mAvatar));
        }
        // A saved name overrides the gender default set above.
        if (!TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())) {
            tvName.setText(userInfoPrefs.bitAutoUserName().get());
        }

        StringBuilder sBuilder = new StringBuilder();
        String price = userInfoPrefs.bitAutoPriceRange().get();
        // Turns the stored range into a label: "0-5" becomes 5万以内, "150-0" becomes 150万以上, and
        // e.g. "10-20" becomes 10-20万.
        if ("0-5".equals(price)) {
            price = "5万以内";
        } else if ("150-0".equals(price)) {
            price = "150万以上";
        } else {
            price += "万";
        }
        // Gives e.g. DNA-10-20万 followed by the plan month, job and era texts, each after a dot.
        sBuilder.append("DNA-")
                .append(price)
                .append(".")
                .append(userInfoPrefs.bitAutoPlanMonthText().get()).append(".")
                .append(userInfoPrefs.bitAutoJobText().get()).append(".")
                .append(userInfoPrefs.bitAutoEraText().get());
        String tvAttributeText = sBuilder.toString();
        tvAtributes.setText(tvAttributeText);

    }

    /**
     * 设置数据
     */
    private void init() {
        resultList = new ArrayList<>();
        userInfoPrefs = new UserInfoPrefs(getActivity());
        String userName = userInfoPrefs.bitAutoUserName().get();
        String userMobile = userInfoPrefs.bitAutoMobile().get();
        // Placeholder listener; it is replaced by the navigation listener at the end of init.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 空的Do Nothing
            }
        });
        // 设置用户信息
        initUserInfo();
        httpController = new BitautoDnaHttpController();
        chexianController = new BitautoDnaHttpController();

        // 如果信息填写了就提交
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userMobile)) {
            // The POST is started with a null callback, so nothing on screen waits for it.
            httpController.setIsPost(true);
            buildParams();
            // 提交信息
            httpController.loadDnaPostResultData(null);
        }

        // 然后获取信息
        httpController.setIsPost(false);
        // The same controller is switched to GET mode and refilled before the result request
        // below.
        buildParams();

        // The loading panel stays until one of the callback branches switches state.
        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
        dnaResultLoadCallback = new SimpleLoadedCallback<List<DnaResultEntity>>() {
            @Override
            public void onSuccessLoaded(Paging newPaging, List<DnaResultEntity> dnaResultEntities) {
                super.onSuccessLoaded(newPaging, dnaResultEntities);
                // An empty or null successful result shows the no-data state.
                if (dnaResultEntities != null && dnaResultEntities.size() > 0) {
                    initDnaResultViewPager(dnaResultEntities);
                    Utils.clearState(llMsgLoading, llMsgNetError, llMsgNoData);
                    scContentView.setVisibility(View.VISIBLE);
                } else {
                    scContentView.setVisibility(View.GONE);
                    Utils.noDataState(llMsgLoading, llMsgNetError, llMsgNoData);
                }
            }

            @Override
            public void onNetError(String errorDesc) {
                super.onNetError(errorDesc);
                scContentView.setVisibility(View.GONE);
                // Network and server failures both show the same error panel, and tapping it
                // reloads with this same callback.
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                        httpController.loadDnaGetResultData(dnaResultLoadCallback, BitautoHelpFilterResultFragment.this);
                    }
                });
            }

            @Override
            public void onFailLoaded(int errorCode, String errorDesc) {
                super.onFailLoaded(errorCode, errorDesc);
                scContentView.setVisibility(View.GONE);
                Utils.netErrrorState(llMsgLoading, llMsgNetError, llMsgNoData, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.loadingState(llMsgLoading, llMsgNetError, llMsgNoData);
                        httpController.loadDnaGetResultData(dnaResultLoadCallback, BitautoHelpFilterResultFragment.this);
                    }
                });
            }
        };
        // 设置dna结果viewpager
        httpController.loadDnaGetResultData(dnaResultLoadCallback, BitautoHelpFilterResultFragment.this);

        // Insurance details are posted only while the free-insurance flag is unset.
        if (!userInfoPrefs.isGettedFreeAssurance().get()) {
            // 提交车险信息
            chexianController.loadChexianPostResultData();
        }

        // 设置二手车结果
        initErshouche();
        // Replaces the placeholder listener: when a host is attached, tapping the header calls
        // onFragmentReplace with code 11.
        layoutInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iFragmentReplace != null) {
                    iFragmentReplace.onFragmentReplace(11, false);
                }
            }
        });

    }


    /**
     * 设置二手车结果
     */
    private void initErshouche() {
        // Runs the used-car request through ApiExecutor with this fragment as context; it parses
        // min and max, so buildParams must already have set them.
        ApiExecutor.execute(new BitAutoFragmentBaseApiContext<BitautoHelpFilterResultFragment, List<DnaErshoucheResultEntity>>(this) {
            @Override
            public List<DnaErshoucheResultEntity> request() throws Exception {
                // min and max are the raw ten-thousand-unit strings taken from buildParams; the
                // used-car service takes 元, so they are scaled as the "more" click scales them.
                return (new BitautoErshoucheHttpGetApi()).getDnaErshouche(BitAutoAreaManager.getInstance().getCurrentCity().getId(),
                        String.valueOf(Integer.parseInt(min) * 10000), String.valueOf(Integer.parseInt(max) * 10000));
            }

            @Override
            public void onApiSuccess(List<DnaErshoucheResultEntity> result) {
                // Null or empty results keep the section hidden, just as failures do.
                if (result != null && result.size() > 0) {
                    layoutErshouCheContainer.setVisibility(View.VISIBLE);
                    DnaErshoucheStatePagerAdapter ershoucheCarAdapter = new DnaErshoucheStatePagerAdapter(
                            getChildFragmentManager(), result);
                    ershouViewPager.setAdapter(ershoucheCarAdapter);
                    indicatorErshou.setViewPager(ershouViewPager);
                } else {
                    layoutErshouCheContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onApiFailure(Exception e) {
                super.onApiFailure(e);
                layoutErshouCheContainer.setVisibility(View.GONE);
            }
        });

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the avatar bitmap loaded in initUserInfo.
        if (mAvatar != null) {
            mAvatar.recycle();
            mAvatar = null;
        }
        // 添加离开统计 - 最高滑动页
        if (maxSelected == 1) {
            // maxSelected 1 reports two cars viewed, 2 reports three and 3 or more reports more
            // than three; 0 sends no event.
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看2辆车");
        } else if (maxSelected == 2) {
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看3辆车");
        } else if (maxSelected >= 3) {
            StatisticsUtil.onEvent(getActivity(), "引导结果页-查看大于3辆车");
        }
    }
}
