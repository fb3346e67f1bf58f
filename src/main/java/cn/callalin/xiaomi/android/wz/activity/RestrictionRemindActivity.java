/*
 * Shows a city's tail-number driving restrictions. initData loads the restriction list for a city
 * code taken from the launching intent or from CityPreferences, builds one swipeable card per
 * stored vehicle saying whether that plate's last digit is restricted today, and lets
 * showRestrictions fill up to five upcoming-day slots. The fields restrictions, cardViews,
 * indicatorViews and tailNumber are shared by initData, showRestrictions, updateCardStates and
 * handleMessage, and updateCardStates reads cards by child position, so it depends on the layout
 * createCardView builds. A list with a single entry skips this screen: it either opens
 * RestrictionNoActivity or only shows a toast, then finishes. City switching and refresh queue
 * tasks on TaskExecutor, handleMessage reacts to messages on the handler built in initViews, and
 * onNewIntent clears the card and dot lists before running initData again.
 */
package cn.callalin.xiaomi.android.wz.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.base.TaskExecutor;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.android.core.utils.StatisticsUtils;
import cn.callalin.android.select.car.activity.SelectCar;
import cn.callalin.android.select.car.model.CarModel;
import cn.callalin.android.weizhanglib.prefs.CityPreferences;
import cn.callalin.android.weizhanglib.data.RestrictionInfo;
import cn.callalin.android.weizhanglib.data.VehicleStore;
import cn.callalin.android.weizhanglib.data.WeizhangDataManager;
import cn.callalin.android.weizhanglib.entity.VehicleEntity;
import cn.callalin.sdk.weizhang.data.City;
import cn.callalin.xiaomi.android.wz.R;
import cn.callalin.xiaomi.android.wz.util.RestrictionHtmlTemplates;
import cn.callalin.xiaomi.android.wz.util.RestrictionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RestrictionRemindActivity extends BaseActivity {
    /**
     * City whose restrictions are shown: the cityCode extra when present, otherwise the city saved
     * in CityPreferences.
     */
    String cityCode = null;
    /**
     * RestrictionInfo entries for cityCode, loaded in initData and replaced as a whole by
     * handleMessage case 1.
     */
    List restrictions = null;
    /**
     * Built with this activity as its callback, so its messages are delivered to handleMessage.
     */
    Handler handler = null;
    /**
     * Tail digit of the first vehicle in VehicleStore order. It is assigned only while null and
     * onNewIntent does not clear it, so it keeps that first value across re-initialisation. It
     * stays null when no vehicles are stored.
     */
    private String tailNumber = null;
    /** viewpager */
    private ViewPager viewPager = null;
    /** 车卡列表 */
    List cardViews = new ArrayList();
    /** 小点指示器View */
    List indicatorViews = new ArrayList();
    private LinearLayout indicatorLayout = null;
    private Button refreshButton = null;
    private TextView cityText = null;
    /**
     * The two header labels take the first two characters of today's tail-number string in
     * showRestrictions.
     */
    private TextView cardLeftText = null;
    private TextView cardRightText = null;
    /**
     * Spins the refresh button about its own centre (pivots at half width and half height) from 0
     * to 350 degrees. initViews sets a 1 second duration with endless repeat, and handleMessage
     * clears it.
     */
    private RotateAnimation refreshAnimation = new RotateAnimation(0f, 350f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    /**用于标记引导只加载一次*/
    private boolean guideShown = false;


    /**
     * Fixed label returned as this screen's statistics name.
     */
    @Override
    public String getStatName() {
        return "限行界面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restriction_remind);
    }

    @Override
    protected void initViews() {
        setTitleText("限行提醒");
        setRightButtonText("切换城市");

        refreshAnimation.setDuration(1000);//设置动画持续时间
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        // The refresh button is created in code rather than declared in the layout, and its size
        // comes from a dimension resource.
        refreshButton = new Button(this);
        // 刷新按钮的固定 id
        refreshButton.setId(524290);
        refreshButton.setWidth((int) getResources().getDimension(R.dimen.layout_height_50));
        refreshButton.setHeight((int) getResources().getDimension(R.dimen.layout_height_50));
        // onClick recognises this button by the fixed id 524290 set above.
        refreshButton.setOnClickListener(this);
        refreshButton.setBackgroundResource(R.drawable.ic_refresh);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        params.rightMargin = (int) getResources().getDimension(R.dimen.marginBottom_10);
        params.bottomMargin = (int) getResources().getDimension(R.dimen.marginRight_10);
        // addContentView layers the button over the existing content instead of replacing it, so
        // the Gravity.BOTTOM | Gravity.RIGHT setting pins it to the window's bottom-right corner.
        getWindow().addContentView(refreshButton, params);

        handler = new Handler(this);
        cityText = (TextView) findViewById(R.id.tv_city);
        indicatorLayout = (LinearLayout) findViewById(R.id.ll_layout);
        viewPager = (ViewPager) findViewById(R.id.vp_view);
        // Both tail-digit labels sit inside the included card layout, so they are looked up
        // through that include.
        cardLeftText = (TextView) findViewById(R.id.include_card).findViewById(R.id.tv_card_left);
        cardRightText = (TextView) findViewById(R.id.include_card).findViewById(R.id.tv_card_rigth);
        // The listener receives the activity itself, and page changes are handled there.
        viewPager.setOnPageChangeListener(new RestrictionPageChangeListener(this));
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        // Resetting the flag lets showRestrictions load the rule guide again on every run,
        // including the rerun from onNewIntent.
        guideShown = false;
        Bundle extras = null;
        Intent intent = getIntent();
        // An empty default means no plate matches unless a carno extra is given, so index stays 0.
        String carNumber = "";
        if (intent != null) {
            extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("carno")) {
                    carNumber = extras.getString("carno");
                }
                if (extras.containsKey("cityCode")) {
                    cityCode = extras.getString("cityCode");
                }
            }
            // A null or empty cityCode falls back to the city stored in CityPreferences.
            if (AdCommonUtils.isEmpty(cityCode)) {
                cityCode = CityPreferences.getCityCode();
            }
        }

        restrictions = WeizhangDataManager.loadRestrictions(cityCode);

        // With no restriction data there is nothing to show, so the activity finishes, and return
        // stops the code below from using the empty list.
        if (AdCommonUtils.isEmpty(restrictions)) {
            finish();
            showToast("没有找到限行信息...");
            return;
        }

        // Position of the vehicle whose plate equals the carno extra. If none matches it stays 0,
        // and if several match the last one wins.
        int index = 0;
        List vehicleList = VehicleStore.getAllVehicles();
        // With no stored vehicles, the dot area is swapped for an add-vehicle prompt whose button
        // has id 524289, and no pager adapter is set.
        if (AdCommonUtils.isEmpty(vehicleList)) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.fl_layout);
            frameLayout.removeView(findViewById(R.id.ll_layout));
            frameLayout.addView(createAddCarLayout());
        } else {
            /**指示哪一辆车与选择的车牌相同*/
            String nowTime = RestrictionUtils.getTodayDate();
            for (int i = 0, size = vehicleList.size(); i < size; i++) {
                VehicleEntity vehicle = (VehicleEntity) vehicleList.get(i);
                String carNo = vehicle.getCarno();
                if (carNo.equals(carNumber)) {
                    index = i;
                }
                /**取车牌最后一位判定今日是否限行*/
                String tailNo = null;
                // The last plate character decides the tail digit. A plate ending in 7 gives "7",
                // and a plate ending in a letter is treated as "0".
                char tailNoChar = carNo.charAt(carNo.length() - 1);
                if (Character.isDigit(tailNoChar) ) {
                    tailNo = String.valueOf(tailNoChar);
                } else {
                    //取不到车牌号最后一位,置为0
                    tailNo = String.valueOf('0');
                }
                // Only the first vehicle sets tailNumber, and that value is later used for the
                // five-day slots.
                if (tailNumber == null) {
                    tailNumber = tailNo;
                }

                // Only a type-1 entry dated today produces a card, and break limits each vehicle
                // to one card. A vehicle with no such entry gets no card, so cardViews can be
                // shorter than the vehicle list.
                for (Iterator it = restrictions.iterator(); it.hasNext(); ) {
                    RestrictionInfo restriction = (RestrictionInfo) it.next();
                    /** 显示车牌限行卡片 */
                    if (restriction.getType() == 1) {
                        if (nowTime.equals(restriction.getDate())) {
                            // A containment test on the number text: if the text contains the tail
                            // digit, the card is restricted (isLimit 0), otherwise it is
                            // unrestricted (isLimit 1).
                            if (restriction.getNumberText().contains(tailNo)) {
                                /** 添加车牌卡片 */
                                cardViews.add(createCardView(carNo, vehicle.getNickName(), "今日限行 ", 0));
                                break;
                            } else {
                                /**已经找到数据* 添加车牌卡片 */
                                cardViews.add(createCardView(carNo, vehicle.getNickName(), "今日不限行", 1));
                                break;
                            }
                        } else {
                            // A type-1 entry for another day with isShowLimit false hides the card
                            // frame and the five-day strip, then stops scanning this vehicle's
                            // entries.
                            if (!restriction.isShowLimit()) {
                                findViewById(R.id.fl_layout).setVisibility(View.GONE);
                                findViewById(R.id.ll_five_cards).setVisibility(View.GONE);
                                break;
                            }
                        }
                    }
                }
            }
            /** 设置车卡适配器 */
            viewPager.setAdapter(pagerAdapter);
        }

        /** 添加ViewPager小点指示器 */
        for (int i = 0; i < cardViews.size(); i++) {
            // One dot per card, so the dot count always equals cardViews.size().
            View view = createIndicatorDot();
            indicatorViews.add(view);
            indicatorLayout.addView(view);
        }
        /** 设置初始状态 */
        if (AdCommonUtils.isNotEmpty(indicatorViews)) {
            ((View) indicatorViews.get(index)).setEnabled(true);
            // The starting page and the enabled dot both follow index, and all other dots stay
            // disabled as createIndicatorDot made them.
            viewPager.setCurrentItem(index);
        }
        // A single entry means there is no multi-day schedule. Type 2 opens RestrictionNoActivity
        // with the city name and rule, any other type only shows a toast, and this screen finishes
        // in both cases.
        if (restrictions.size() == 1) {
            RestrictionInfo restriction = (RestrictionInfo) restrictions.get(0);
            if (restriction.getType() == 2) {
                Intent intentNo = new Intent(RestrictionRemindActivity.this, RestrictionNoActivity.class);
                intentNo.putExtra("cityName", restriction.getCityName());
                intentNo.putExtra("rule", restriction.getRule());
                startActivity(intentNo);
            } else {
                showToast("此城市不限行");
            }
            finish();

        } else if (restrictions.size() > 1 && index == 0) {
            // With more than one entry and index 0, the five-day strip is filled using the first
            // vehicle's tail digit.
            showRestrictions(tailNumber, restrictions);
        }
    }

    /**
     * Built as a field initialiser with this activity, so it exists before initData assigns it to
     * the pager. That assignment happens only when vehicles exist.
     */
    public PagerAdapter pagerAdapter = new RestrictionPagerAdapter(this);

    @Override
    public void onClick(View view) {
        // Views are told apart by id: the two fixed ids set in code (524289 add vehicle, 524290
        // refresh) and the two title-bar buttons.
        int viewId = view.getId();
        if (viewId == 524289) {
            /** 添加车辆 */
            Intent intent = new Intent(RestrictionRemindActivity.this, SelectCar.class);
            intent.putExtra("car_logo", true);
            // selectCarRequestCode is declared further down, but field initialisers run at
            // construction, so it already holds 6901 here and onActivityResult matches that value.
            startActivityForResult(intent, selectCarRequestCode);
        } else if (viewId == 524290) {
            /** 刷新 */
            view.startAnimation(refreshAnimation);
            refreshData();
        } else if (viewId == R.id.btn_left) {
            finish();
        } else if (viewId == R.id.btn_right) {
            /** 切换城市 */
            boolean hasConnection = AdCommonUtils.isNetworkAvailable();
            if (!hasConnection) {
                showToast("无网路连接...");
            } else {
                StatisticsUtils.onEvent(this, "quanguoweizhang", "#限行提醒# - 切换城市");
                Intent intent = new Intent(RestrictionRemindActivity.this, RestrictionsCityActivity.class);
                // Request code 100 is the value onActivityResult checks for a city choice.
                startActivityForResult(intent, 100);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting the flag lets the next showRestrictions call load the rule guide again.
        guideShown = false;
        // Cancelled results and results without a data intent are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 100) {
                boolean hasConnection = AdCommonUtils.isNetworkAvailable();
                if (!hasConnection) {
                    showToast("没有网络连接...");
                    return;
                }
                // The City parcel comes from RestrictionsCityActivity's result under the key city.
                // A null city does nothing.
                City city = data.getExtras().getParcelable("city");
                if (city != null) {
                    String cityCode = city.getCityCode();
                    // This local cityCode shadows the field. The field is not updated here, and
                    // the code is only handed to the task.
                    RemindCityChangeTask task = new RemindCityChangeTask(RestrictionRemindActivity.this, cityCode);
                    TaskExecutor.execute(task);
                }
            } else if (requestCode == selectCarRequestCode) {
                /** 选择车型确定返回时, 进入编辑车辆界面*/
                CarModel model = (CarModel) data.getSerializableExtra("__select_car_brand__");
                // The chosen model's name, logo, serial id and brand id are forwarded as strings
                // to EditCarsActivity, and this screen finishes.
                String carName = model.getCarName();
                String carLogo = model.getCarLogo();
                String serialId = String.valueOf(model.getSerialId());
                Intent intent = new Intent(RestrictionRemindActivity.this, EditCarsActivity.class);
                intent.putExtra("car_name", carName);
                intent.putExtra("car_logo", carLogo);
                intent.putExtra("serial_id", serialId);
                intent.putExtra("brand_id", String.valueOf(model.getBrandId()));
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Request code for the SelectCar result.
     */
    private int selectCarRequestCode = 6901;

    @Override
    public boolean handleMessage(Message message) {
        // Message codes: 0, 3 and 4 only show toasts, 1 carries a new restriction list, and 2
        // carries a RestrictionInfo and hands off to RestrictionNoActivity. Any other code does
        // nothing.
        switch (message.what) {
            case 0:
                showToast("此城市不限行！");
                break;
            case 1:/*加载限行城市信息*/
                // Case 1 replaces the list, returns to the first card and recomputes every card's
                // today state before refilling the five-day strip. The cards themselves are not
                // rebuilt, so their count still follows what initData found.
                restrictions = (List) message.obj;
                viewPager.setCurrentItem(0);
                updateCardStates();
                showRestrictions(tailNumber, restrictions);
                break;
            case 3:
                showToast("刷新成功");
                break;
            case 4:
                showToast("刷新失败！！");
                break;
            case 2:
                RestrictionInfo restriction = (RestrictionInfo) message.obj;
                Intent intent = new Intent(RestrictionRemindActivity.this, RestrictionNoActivity.class);
                intent.putExtra("cityName", restriction.getCityName());
                intent.putExtra("rule", restriction.getRule());
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
        // This runs after every code, including unknown ones, so the refresh spin stops whenever
        // any message arrives.
        refreshButton.clearAnimation();
        // Returning false marks the message as not consumed by this callback, which lets Handler
        // run its own handleMessage too.
        return false;
    }

    public void refreshData() {
        // Queues the refresh task with this activity and returns at once.
        TaskExecutor.execute(new RefreshRestrictionTask(this));
    }

    private LinearLayout createAddCarLayout() {
        LinearLayout addCarLayout = new LinearLayout(this);
        addCarLayout.setOrientation(LinearLayout.VERTICAL);
        addCarLayout.setGravity(Gravity.CENTER);
        addCarLayout.setPadding(10, 0, 10, 0);
        // The prompt takes the whole fl_layout slot that the dot area left.
        addCarLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_bg_rr_title_right));

        TextView textView = new TextView(this);
        textView.setText("你还没有添加车辆信息");
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        addCarLayout.addView(textView);

        Button addButton = new Button(this);
        LinearLayout.LayoutParams btnTxt = new LinearLayout.LayoutParams(
                AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
        btnTxt.topMargin = 20;
        addButton.setText("去添加>>");
        // 添加车辆按钮的固定 id
        addButton.setId(524289);
        addButton.setTextSize(14);
        addButton.setTextColor(Color.WHITE);
        addButton.setGravity(Gravity.CENTER);
        addButton.setPadding(15, 6, 15, 6);
        // Clicks reach onClick, which opens SelectCar for this button's id 524289.
        addButton.setOnClickListener(this);
        setButtonColors(addButton, R.color.color_btn_restriction_remind_default,
                R.color.color_btn_restriction_remind_pressed, -1, -1);
        addCarLayout.addView(addButton, btnTxt);

        return addCarLayout;
    }

    /**
     * 创建车卡
     */
    public View createCardView(String new_carno, String nickName, String isToday, int isLimit) {
        LinearLayout linearLayoutCard = new LinearLayout(this);
        linearLayoutCard.setOrientation(LinearLayout.VERTICAL);
        linearLayoutCard.setGravity(Gravity.CENTER);

        TextView textViewNickName = new TextView(this);
        if(AdCommonUtils.isNotEmpty(nickName)){
            textViewNickName.setText(nickName);
            textViewNickName.setTextColor(Color.WHITE);
            textViewNickName.setTextSize(18);
            textViewNickName.setGravity(Gravity.CENTER);
            textViewNickName.setSingleLine(true);
            textViewNickName.setEllipsize(TextUtils.TruncateAt.END);
            textViewNickName.setMaxEms(5);
        }
        // The nickname view is added even when the nickname is empty (as a blank TextView). This
        // keeps the plate, status text and icon at child positions 1, 2 and 3, which
        // updateCardStates relies on.
        linearLayoutCard.addView(textViewNickName,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView textViewNumber = new TextView(this);
        textViewNumber.setText(new_carno);
        textViewNumber.setTextColor(Color.WHITE);
        textViewNumber.setTextSize(16);
        // Without a nickname the plate is the only heading, so it gets the larger 18 size instead
        // of 16.
        if (AdCommonUtils.isEmpty(nickName)) {
            textViewNumber.setTextSize(18);
        }
        textViewNumber.setGravity(Gravity.CENTER);
        linearLayoutCard.addView(textViewNumber, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams lyInfoParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lyInfoParam.topMargin = (int) getResources().getDimension(R.dimen.dimen_5_dip);
        lyInfoParam.bottomMargin = (int) getResources().getDimension(R.dimen.dimen_5_dip);
        TextView textViewInfo = new TextView(this);
        textViewInfo.setText(isToday);
        textViewInfo.setTextColor(Color.WHITE);
        textViewInfo.setTextSize(18);
        textViewInfo.setGravity(Gravity.CENTER);
        linearLayoutCard.addView(textViewInfo, lyInfoParam);

        ImageView imageViewIndicator = new ImageView(this);
        // isLimit 1 marks an unrestricted day and gets the yes icon, and any other value gets the
        // not icon. This matches initData, which passes 0 for a restricted day.
        if (isLimit == 1) {
            imageViewIndicator.setImageResource(R.drawable.ic_tailnumber_yes_tip);
        } else {
            imageViewIndicator.setImageResource(R.drawable.ic_tailnumber_not_tip);
        }
        linearLayoutCard.addView(imageViewIndicator, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return linearLayoutCard;
    }

    /**
     * Walks the entries in list order. Today's entry sets the city title and header digits,
     * entries dated today or earlier are skipped, and later entries fill slots 0 to 4 in order,
     * with the first two slots using the fixed titles.
     */
    public void showRestrictions(String tailNumber, List restrictions) {
        String nowTime = RestrictionUtils.getTodayDate();
        long nowTimeValue = RestrictionUtils.parseDate(nowTime);


        int[] viewIds = {R.id.include_restriction_one, R.id.include_restriction_two,
                R.id.include_restriction_three, R.id.include_restriction_four,
                R.id.include_restriction_five};
        String[] titles = {"明天", "后天", "", "", ""};
        int i = 0;
        for (Iterator it = restrictions.iterator(); it.hasNext(); ) {
            RestrictionInfo restriction = (RestrictionInfo) it.next();

            if (nowTime.equals(restriction.getDate())) {
                cityText.setText(restriction.getCityName() + " 尾号限行");

                // 当天卡片（头部）
                char[] carNumber = restriction.getTailNumbers().toCharArray();
                // Only a string of two or more characters updates the header, so a shorter one
                // leaves the previous labels in place.
                if (carNumber.length > 1) {
                    cardLeftText.setText(String.valueOf(carNumber[0]));
                    cardRightText.setText(String.valueOf(carNumber[1]));
                }
            }

            // Dates are compared by the numeric values RestrictionUtils.parseDate returns, against
            // today's value computed once above.
            if (RestrictionUtils.parseDate(restriction.getDate()) <= nowTimeValue) {
                // 当天数据不显示
                continue;
            }

            // A sixth future entry never fills a slot. The first time after a guideShown reset, it
            // loads the rule HTML into the guide WebView and sets the frame and strip visibility
            // from its isShowLimit. Either way the loop stops there.
            if (i == 5) {
                /** 显示限行规则引导（只加载一次）*/
                if (!guideShown) {
                    guideShown = true;
                    WebView guideWeb = (WebView) findViewById(R.id.guiding);
                    // RULE_HTML is used as a format string, with this entry's rule as its
                    // argument.
                    String content = String.format(RestrictionHtmlTemplates.RULE_HTML, restriction.getRule());
                    guideWeb.loadDataWithBaseURL("www.loaclhost.html", content, "text/html", "utf-8", null);
                    if (!restriction.isShowLimit()) {
                        findViewById(R.id.fl_layout).setVisibility(View.GONE);
                        findViewById(R.id.ll_five_cards).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.fl_layout).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_five_cards).setVisibility(View.VISIBLE);
                    }
                    break;
                }
                break;
            }
            if(i>=2){                         //第三次应该改成   日,         例如:  8日
                String restrictTime =  restriction.getDate();
                // Text after the first dash is split on dashes, so a month-day part such as
                // "03-08" gives month 3 and day 8, since parseInt drops leading zeros.
                String str[] = restrictTime.substring(restrictTime.indexOf("-")+1).split("-");
                int month = Integer.parseInt(str[0]);
                int DayOfMonth = Integer.parseInt(str[1]);
                titles[i] =   DayOfMonth + "日";
            }

            // Each slot is an included layout, and its date, icon and number views are found
            // inside it by the same child ids.
            View v = findViewById(viewIds[i]).findViewById(R.id.tv_date);
            TextView textView = (TextView) v;
            textView.setText(titles[i]);


            ImageView imageView = (ImageView) findViewById(viewIds[i]).findViewById(R.id.iv_state);
            // With a one-character tail digit, the icon shows whether the limit numbers contain
            // it. With no vehicles, tailNumber is null and every slot shows the yes icon.
            if(tailNumber!=null && tailNumber.length()==1){
                if (restriction.getLimitNumbers().contains(tailNumber)) {
                    imageView.setImageResource(R.drawable.ic_tailnumber_not_tip);
                } else {
                    imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
                }
            }else{
                imageView.setImageResource(R.drawable.ic_tailnumber_yes_tip);
            }

            TextView textViewNumber = (TextView) findViewById(viewIds[i]).findViewById(R.id.tv_number);
            // Each slot shows that entry's number text as it is.
            textViewNumber.setText(restriction.getNumberText());
            ++i;
        }

    }

    /**
     * Dots measure 10×10 pixels with fixed pixel margins. They start disabled, and initData
     * enables the dot for the current page.
     */
    public View createIndicatorDot() {

        LinearLayout.LayoutParams dotLyParam = new LinearLayout.LayoutParams(10, 10);
        View view = new View(this);
        view.setBackgroundDrawable(getResources().getDrawable(R.drawable.vp_indicator));
        dotLyParam.leftMargin = 5;
        dotLyParam.topMargin = 10;
        dotLyParam.rightMargin = 5;
        dotLyParam.bottomMargin = 10;

        view.setEnabled(false);
        view.setLayoutParams(dotLyParam);
        return view;
    }

    /**
     * Recomputes each card's status from the first entry dated today, using the same tail-digit
     * and containment rules as initData. A card is left unchanged when no entry is dated today.
     */
    public void updateCardStates() {
        String nowTime = RestrictionUtils.getTodayDate();
        for (Iterator it = cardViews.iterator(); it.hasNext(); ) {
            LinearLayout linearLayoutCard = (LinearLayout) it.next();
            // Child 1 is the plate, because createCardView always adds the nickname view first.
            View infoTxt = linearLayoutCard.getChildAt(1);///车牌号
            TextView tv_info = (TextView) linearLayoutCard.getChildAt(2);///今日不限行
            ImageView iv_indicator = (ImageView) linearLayoutCard.getChildAt(3);///是否限行图标
            TextView textview = (TextView) infoTxt;
            String strcarNumber = textview.getText().toString();
            // A plate ending in a letter is treated as tail "0", as in initData.
            char tailNoChar = strcarNumber.charAt(strcarNumber.length() - 1);
            String tailNo ;
            if (Character.isDigit(tailNoChar) ) {
                tailNo = String.valueOf(tailNoChar);
            } else {
                //取不到车牌号最后一位,置为0
                tailNo = String.valueOf('0');
            }
            for (Iterator resIt = restrictions.iterator(); resIt.hasNext(); ) {
                RestrictionInfo restriction = (RestrictionInfo) resIt.next();
                if (nowTime.equals(restriction.getDate())) {

                    if (restriction.getNumberText().contains(tailNo)) {
                        tv_info.setText("今日限行 ");
                        iv_indicator.setImageResource(R.drawable.ic_tailnumber_not_tip);
                    } else {
                        tv_info.setText("今日不限行");
                        iv_indicator.setImageResource(R.drawable.ic_tailnumber_yes_tip);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes getIntent inside initData return this new intent and its extras.
        setIntent(intent);
        Bundle b = null;
        if (intent != null) {
            b = intent.getExtras();
            if (b != null) {
                // getString gives null when the key is absent, which triggers the fallback below.
                cityCode = b.getString("cityCode");
            }
        }
        if (cityCode == null)
            cityCode = CityPreferences.getCityCode();
        // Clearing both lists and the dot layout stops initData from appending duplicate cards and
        // dots to the old ones.
        cardViews.clear();
        indicatorViews.clear();
        indicatorLayout.removeAllViews();
        initData();
    }
}
