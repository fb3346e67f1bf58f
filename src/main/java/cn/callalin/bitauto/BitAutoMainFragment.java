/*
 * Hosts a four-tab home screen and ties it to broadcasts, a phone-state receiver, a message red
 * dot, an animated help button, and a one-time guide or pop-up ad. The base tab fragment builds
 * the tabs from getFragmentDelegates and calls onViewStubInflate, which finds views, adds a page
 * listener, then runs afterViews and initReceiver in that order. Page selection and onResume
 * register the phone receiver with the activity when the third tab is current, and onDestroyView
 * undoes every registration. Shared state lives in Constant (parent app and entry tab) and in the
 * preference flag message_center/show_message_icon, which drives the red dot here and in the
 * pop-up menu.
 */
package cn.callalin.bitauto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.utils.DimenUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.message.context.MessageCountChangedReceiver;
import cn.callalin.android.message.context.MessageCountListener;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.BaseTabFragment;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabDelegate;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.android.wuhan.widget.viewpagerindicator.PagerIndicatorAdapter;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.choosecarhelper.DnaActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.jupiter.event.UseProductEvent;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.phonereceiver.PhoneReceiver;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.BubbleView;
import cn.callalin.bitauto.view.DialAfterDialog;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.PopWindowMenu;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.PopWindowMenuItem;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements PhoneReceiver.OnAction so the phone receiver created in initReceiver calls back into
 * onActionEnd, and UnRegisterPhoneReceiver so the phone receiver can be dropped on request.
 */
public class BitAutoMainFragment extends BaseTabFragment implements StatNameProvider, MessageCountListener, UnRegisterPhoneReceiver, PhoneReceiver.OnAction {
    ImageView ibtnBack;
    RelativeLayout rlTest;
    ImageButton ibtnClose;
    /**
     * Created in initReceiver; it is registered with the activity only through the
     * isRegistered/receiverLock blocks below.
     */
    PhoneReceiver phoneReceiver;
    /**
     * Holds the phone-state filter built in initReceiver; afterViews declares a local of the same
     * name for its own receiver, so this field is untouched there.
     */
    IntentFilter intentFilter;
    private ImageView ivHelpFilterCar;
    ImageView ivRedDot;
    UserInfoPrefs userInfoPrefs;
    private PagerIndicatorAdapter adapterPager;
    private boolean oldPagerScrollable = true;
    private BroadcastReceiver receiver = null;
    /**
     * Makes onResume schedule the help-button fold only on the first resume.
     */
    private boolean isFirstResume = true;

    /**
     * 是否显示返回键
     */
    private boolean hasBack = false;
    /**
     * Every register or unregister of phoneReceiver takes this lock and flips isRegistered only
     * after the platform call returned, so the flag tracks successful calls.
     */
    ReentrantLock receiverLock = new ReentrantLock();
    /**
     * Last page index reported by the pager, read by onResume to decide whether the phone receiver
     * is needed again.
     */
    int pageIndex = 0;

    /**
     * Matches the position of the third delegate in getFragmentDelegates, so the phone receiver is
     * tied to that tab.
     */
    public static final int PAGE_CUT_PRICE_INDEX = 2;
    public static final String ARG_HAS_BACK = "has_back";
    public final static int REQUEST_CODE_LOCATION = 1984;

    private MessageCountChangedReceiver msgCountChangeReceiver = new MessageCountChangedReceiver(this);//消息总数发生变化的广播
    /**
     * Counterpart of messageCountChanged: the same preference flag is cleared here and set there,
     * so the red dot survives restarts until a read broadcast arrives.
     */
    private BroadcastReceiver messageReadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("cn.callalin.android.message.READ".equals(intent.getAction())) {//读消息广播
                SharedPreferenceFactory.putBoolean("message_center", "show_message_icon", false);
                ivRedDot.setVisibility(View.GONE);
            }
        }
    };

    /**
     * True while the help image sits upright; false after the fold animation has rotated it away.
     */
    boolean animationIsOpen = true;
    /**
     * Placeholder value; onViewStubInflate overwrites it with 20 dp in pixels before any animation
     * runs.
     */
    private int animationPivotX = 40;//setPivotX值保存
    boolean isRegistered = false;
    /**
     * Created only in the fold branch of startAnimateIvHelpFilterCar; the reverse branch is
     * reachable only after animationIsOpen was set false there, so it is non-null when reversed.
     */
    private ObjectAnimator rotateA;

    @Override
    protected List<TabDelegate> getFragmentDelegates() {
        List<TabDelegate> tabDelegates = new ArrayList<>();
        // Tab order fixes the pager positions: 0 to 3 here are the same indices mapped to
        // FirstEntrance values in onPageSelected.
        tabDelegates.add(new TabDelegate(new PagerSlidingTabStrip.Tab(TabId.CHE_KU, buildBubbleView(getContext(), "车库")), CxkFragment.class, null));
        tabDelegates.add(new TabDelegate(new PagerSlidingTabStrip.Tab(TabId.XUAN_CHE, buildBubbleView(getContext(), "选车")), SearchCarFragment.class, null));
        tabDelegates.add(new TabDelegate(new PagerSlidingTabStrip.Tab(TabId.YOU_HUI, buildBubbleView(getContext(), "优惠")), CutPriceFragment.class, null));
        tabDelegates.add(new TabDelegate(new PagerSlidingTabStrip.Tab(TabId.ER_SHOU_CHE, buildBubbleView(getContext(), "二手车")), ErShouCheFragment.class, null));
        return tabDelegates;
    }

    public BitAutoMainFragment() {
        // Starts the fragment as not visible to the user until its tab host shows it.
        setUserVisibleHint(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__main_fragment;
    }

    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);

        //是否显示返回
        ibtnBack = (ImageView) contentView.findViewById(R.id.ibtnBack);
        rlTest = (RelativeLayout) contentView.findViewById(R.id.rlTest);
        ivHelpFilterCar = (ImageView) contentView.findViewById(R.id.ivHelpFilterCar);
        // Pivot x is in pixels for ViewHelper, so the 20 dp value is converted per screen density.
        animationPivotX  = MiscUtils.dipToPx(20);
        ivRedDot = (ImageView) contentView.findViewById(R.id.iv_red_dot);
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Saved so onResume can re-register the phone receiver after the fragment returns
                // on this page.
                pageIndex = position;
                // Records which tab the user is on in shared Constant state; positions outside 0
                // to 3 leave the previous value.
                switch (position) {
                    case 0:
                        Constant.instance().FIRST_ENTRANCE = FirstEntrance.CXK;
                        break;
                    case 1:
                        Constant.instance().FIRST_ENTRANCE = FirstEntrance.XC;
                        break;
                    case 2:
                        Constant.instance().FIRST_ENTRANCE = FirstEntrance.JJ;
                        break;
                    case 3:
                        Constant.instance().FIRST_ENTRANCE = FirstEntrance.ESC;
                        break;
                }
                // Selecting the third tab while unregistered registers the phone receiver; when it
                // is registered, any selection that does not take this first branch unregisters
                // it.
                if (position == PAGE_CUT_PRICE_INDEX && !isRegistered) {
                    try {
                        receiverLock.lock();
                        getActivity().registerReceiver(phoneReceiver, intentFilter);
                        isRegistered = true;
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    } finally {
                        receiverLock.unlock();
                    }
                } else if (isRegistered) {
                    try {
                        receiverLock.lock();
                        getActivity().unregisterReceiver(phoneReceiver);
                        isRegistered = false;
                    } catch (Exception e) {
                        LogUtils.d("Exception", e);
                    } finally {
                        receiverLock.unlock();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Must run before initReceiver only for view setup; the page listener touches
        // phoneReceiver and intentFilter later, after initReceiver has created them.
        afterViews();
        initReceiver();
    }

    /**
     * Convenience overload: delegates with a null Bundle, which the next overload replaces with a
     * new one.
     */
    public static BitAutoMainFragment newBitAutoMainFragment(final boolean hasBack) {
        return newBitAutoMainFragment(null, hasBack);
    }

    public static BitAutoMainFragment newBitAutoMainFragment(Bundle args, final boolean hasBack) {
        if (args == null) {
            args = new Bundle();
        }
        // afterViews reads this key to decide whether the back button is shown.
        args.putBoolean(ARG_HAS_BACK, hasBack);
        return newBitAutoMainFragment(args);
    }

    public static BitAutoMainFragment newBitAutoMainFragment(Bundle args) {
        BitAutoMainFragment bitAutoMainFragment = new BitAutoMainFragment();
        bitAutoMainFragment.setArguments(args);
        return bitAutoMainFragment;
    }

    final void packUpTestAfter3S() {
        // The open check happens when posting; the posted runnable itself folds unconditionally
        // after 3000 ms.
        if (animationIsOpen) {
            try {
                AppConfig.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startAnimateIvHelpFilterCar(false);
                    }
                }, 3000);
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }

    /**
     * isBack true reverses the last rotation back to upright; false rotates the image from 0 to
     * 150 degrees about (pivotX, 0), its top edge.
     */
    final void startAnimateIvHelpFilterCar(boolean isBack) {
        if (isBack) {
            animationIsOpen = true;
            rotateA.reverse();
        } else {
            animationIsOpen = false;
            ViewHelper.setPivotX(ivHelpFilterCar, animationPivotX);
            ViewHelper.setPivotY(ivHelpFilterCar, 0);
            // A new animator each fold, so reverse always plays back the most recent 0-to-150
            // rotation.
            rotateA = ObjectAnimator.ofFloat(ivHelpFilterCar, "rotation", new float[]{0, 150});
            rotateA.setInterpolator(new AccelerateInterpolator());
            rotateA.start();
        }
    }

    void afterViews() {
        userInfoPrefs = new UserInfoPrefs(getActivity());
        // An empty stored launch time marks the user as new for the user-count statistic below;
        // this method does not write it.
        String lastLaunchTime = userInfoPrefs.bitAutoLastLaunchTime().get();
        StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
        StatisticsUtil.statLaunchUser(getActivity(), userInfoPrefs);
        // Paired with onEventEnd of the same name in onDestroyView to time the session.
        StatisticsUtil.onEventStart(getActivity(), "使用时长");

        Bundle args = getArguments();
        if (args != null)
            hasBack = args.getBoolean(ARG_HAS_BACK);

        // Without the flag, or without arguments, hasBack stays false and the button is hidden.
        if (hasBack) {
            ibtnBack.setVisibility(View.VISIBLE);
            ibtnBack.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            ibtnBack.setVisibility(View.GONE);
        }

        // Resolves a string resource by name at runtime; an unmatched value leaves PARENT_APP as
        // it was, and showDnaOrAd later depends on this value.
        int stringId = MiscUtils.getResourceId(AppConfig.getContext(), "string/product_category");
        String line = AppConfig.getContext().getResources().getString(stringId);
        if ("jiakaobaodian".equalsIgnoreCase(line)) {
            Constant.instance().PARENT_APP = ParentApp.JKBD;
        } else if ("weizhang".equalsIgnoreCase(line)) {
            Constant.instance().PARENT_APP = ParentApp.WZCX;
        } else if ("cheyoushuo".equalsIgnoreCase(line)) {
            Constant.instance().PARENT_APP = ParentApp.CYS;
        } else if ("qichetoutiao".equalsIgnoreCase(line)) {
            Constant.instance().PARENT_APP = ParentApp.QCTT;
        }

        Intent intent = this.getActivity().getIntent();
        String cityName = intent.getStringExtra("cityName");
        // A city name from the launching intent is applied only when no current city is set yet,
        // so an existing choice is never overwritten.
        if (!TextUtils.isEmpty(cityName) && BitAutoAreaManager.getInstance().getCurrentCity() == null) {
            CityEntity cityEntity = BitAutoAreaManager.getInstance().matchCityByName(cityName);
            BitAutoAreaManager.getInstance().setCurrentCity(cityEntity);
        }

        // Resets the entry tab to the first tab, matching the pager's starting page.
        Constant.instance().FIRST_ENTRANCE = FirstEntrance.CXK;

        // Two of the actions return to the first tab; the third drops the phone receiver through
        // unregisterThePhoneReceiver.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.i("dev-trace", intent.getAction());
                if (Constant.instance().ACTION_FIRST_USER_INFO_FINISH.equals(intent.getAction())) {
                    selectTab(0, null);
                } else if (Constant.instance().ACTION_TO_CAR_LIBRARY.equals(intent.getAction())) {
                    selectTab(0, null);
                } else if ("cn.callalin.bitauto.unregisterPhoneReceiver".equals(intent.getAction())) {
                    unregisterThePhoneReceiver();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constant.instance().ACTION_FIRST_USER_INFO_FINISH);
        intentFilter.addAction(Constant.instance().ACTION_TO_CAR_LIBRARY);
        intentFilter.addAction("cn.callalin.bitauto.unregisterPhoneReceiver");

        // Registered with the activity here and unregistered in onDestroyView.
        getActivity().registerReceiver(receiver, intentFilter);
        rlTest.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View v) {
                showPopWindow(v);
            }
        });

        // 15秒后上报使用产品事件
        AppConfig.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The timestamp is taken when the delayed runnable runs, 15000 ms after setup, not
                // when it was posted.
                BitautoInitializer.getJupiterManager().dispatch(new UseProductEvent(System.currentTimeMillis()));
            }
        }, 15000);

        ivHelpFilterCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the folded image unfolds it and schedules another fold; a tap on the
                // upright image opens DnaActivity instead.
                if (!animationIsOpen) {
                    startAnimateIvHelpFilterCar(true);
                    packUpTestAfter3S();
                } else {
                    startActivity(DnaActivity.newIntent(getActivity(), false));
                }
            }
        });

        MoonManager.getInstance().trigger(getActivity(), new MoonEvent("moon3"));

        // Restores the red dot from the preference that messageCountChanged sets and the read
        // broadcast clears.
        if (SharedPreferenceFactory.getBoolean("message_center", "show_message_icon", false)) {
            ivRedDot.setVisibility(View.VISIBLE);
        } else {
            ivRedDot.setVisibility(View.GONE);
        }
        // Runs last because it reads PARENT_APP, which is set earlier in this method.
        showDnaOrAd();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The three unregisters share one try, so an exception from one skips the ones after it;
        // the failure is only logged.
        try {
            MessageCountChangedReceiver.unregister(msgCountChangeReceiver);//注销接收消息数量变化的广播
            AppConfig.getBroadcastManager().unregisterReceiver(messageReadReceiver);//消息已读的广播
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
        // The phone receiver is released separately so it is dropped even if the block above
        // failed.
        if (isRegistered) {
            try {
                receiverLock.lock();
                getActivity().unregisterReceiver(phoneReceiver);
                isRegistered = false;
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            } finally {
                receiverLock.unlock();
            }
        }
        // Closes the duration event opened in afterViews.
        StatisticsUtil.onEventEnd(getActivity(), "使用时长");
    }

    @Override
    public String getStatName() {
        return "易车首页";
    }

    /**
     * 初始化电话状态广播，并注册消息数变化和消息已读的广播
     */
    private void initReceiver() {
        // The filter covers phone-state changes and outgoing calls; it is applied only when the
        // phone receiver is registered with the activity.
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // Integer.MAX_VALUE is the highest priority a filter can request, placing this receiver
        // first among ordered receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        phoneReceiver = new PhoneReceiver();
        // PhoneReceiver reports back through onActionEnd on this fragment.
        phoneReceiver.setOnAction(this);
        // These two receivers are registered once here and released in onDestroyView, unlike
        // phoneReceiver, which follows the current page.
        MessageCountChangedReceiver.register(msgCountChangeReceiver);//注册消息数变化的广播
        AppConfig.getBroadcastManager().registerReceiver(messageReadReceiver, new IntentFilter("cn.callalin.android.message.READ"));//注册消息读取广播
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registers when the fragment comes back while the third tab is current, since nothing
        // else would register it then.
        if (!isRegistered && pageIndex == PAGE_CUT_PRICE_INDEX) {
            try {
                receiverLock.lock();
                getActivity().registerReceiver(phoneReceiver, intentFilter);
                isRegistered = true;
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            } finally {
                receiverLock.unlock();
            }
        }
        // The first resume starts the 3000 ms timer that folds the help image; later resumes leave
        // its state alone.
        if (isFirstResume) {
            packUpTestAfter3S();
            isFirstResume = false;
        }
    }

    @Override
    public void onActionEnd() {
        // Shows the dialog after a phone action only when the stored user name or mobile number is
        // empty; failures to show are logged and ignored.
        if (TextUtils.isEmpty(userInfoPrefs.bitAutoUserName().get())
                || TextUtils.isEmpty(userInfoPrefs.bitAutoMobile().get())) {
            DialAfterDialog dialog = new DialAfterDialog(getActivity());
            try {
                dialog.show();
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            }
        }
    }

    @Override
    public void unregisterThePhoneReceiver() {
        // Reached from the unregister broadcast in afterViews or through the
        // UnRegisterPhoneReceiver interface; an unregistered receiver makes this a no-op.
        if (isRegistered) {
            try {
                receiverLock.lock();
                getActivity().unregisterReceiver(phoneReceiver);
                isRegistered = false;
            } catch (Exception e) {
                LogUtils.d("Exception", e);
            } finally {
                receiverLock.unlock();
            }
        }
    }

    final void showPopWindow(View view) {
        // A full-screen mask is added to the window's decor view for the life of the pop-up and
        // removed in onDismiss.
        final FrameLayout frameLayoutMask = new FrameLayout(getActivity());
        // 0x33 alpha is about 20 percent opaque black over the screen.
        frameLayoutMask.setBackgroundColor(Color.parseColor("#33000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(frameLayoutMask, layoutParams);
        List<PopWindowMenuItem> data = new ArrayList<>();
        // The first item carries the same red-dot flag as ivRedDot, so the menu and the top bar
        // agree.
        data.add(new PopWindowMenuItem(R.drawable.bitauto__pop_message_blue, "消息", SharedPreferenceFactory.getBoolean("message_center", "show_message_icon", false)));
        data.add(new PopWindowMenuItem(R.drawable.bitauto__pop_garage, "我的车库", false));
        // Anchored below the tapped view and shifted 113 dp left and 6 dp up from it.
        new PopWindowMenu.Builder()
                .setContext(getActivity())
                .setData(data)
                .setOnMenuItemClickListener(new PopWindowMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, PopWindowMenuItem item) {
                        // Position 0 sends the read broadcast, which messageReadReceiver handles
                        // by clearing the flag and hiding the dot, then opens the message list;
                        // position 1 opens BitAutoWareHouseActivity.
                        if (position == 0) {
                            //点击消息，表示消息已读，发送已读广播，取消显示红点
                            AppConfig.getBroadcastManager().sendBroadcast(new Intent("cn.callalin.android.message.READ"));
                            startActivity(new Intent(getActivity(), MessageGroupActivity.class));
                        } else if (position == 1) {
                            startActivity(new Intent(getActivity(), BitAutoWareHouseActivity.class));
                        }
                    }
                })
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(frameLayoutMask);
                    }
                })
                .create().showAsDropDown(view, -DimenUtils.dpToPx(113), -DimenUtils.dpToPx(6));
    }

    /**
     * Called by msgCountChangeReceiver; persisting the flag keeps the dot after restart until a
     * read broadcast clears it.
     */
    @Override
    public void messageCountChanged() {
        SharedPreferenceFactory.putBoolean("message_center", "show_message_icon", true);
        ivRedDot.setVisibility(View.VISIBLE);
    }

    /**
     * Either the one-time guide or the pop-up ad is attempted on a given call, never both.
     */
    private synchronized void showDnaOrAd() {
        try {
            // The guide is skipped once the preference records it as shown, or when the parent app
            // is QCTT; either case falls through to the ad.
            if (!userInfoPrefs.bitAutoBuyGuide().get() && Constant.instance().PARENT_APP != ParentApp.QCTT) {
                // The 500 ms wait runs on a background executor so the UI thread is not blocked,
                // then the rest is posted back to the UI thread.
                AppConfig.execute(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            LogUtils.d("Exception", e);
                        }
                        AppConfig.postOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A page left within the delay shows no guide and keeps it for
                                // the next visit.
                                if (!isAdded()) {
                                    return;
                                }
                                Intent intent = DnaActivity.newIntent(getActivity(), false);
                                // The shown flag is written before starting the activity, so the
                                // guide appears at most once once this point is reached.
                                userInfoPrefs.edit().bitAutoBuyGuide().put(true).apply();
                                startActivity(intent);
                            }
                        });
                    }
                });
            } else {
                // Also the path for parent app QCTT, which never sees the guide.
                popAdIfNeed();
            }
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }


    private void popAdIfNeed() {
        // Remote value is the number of days between ads; the default -1 applies when the key is
        // missing.
        int intervalDay = RemoteConfigUtil.getIntegerValue("bitauto_shouye_advert", -1);
        //-1代表不推荐
        if (NetworkUtils.isWifiConnected() && intervalDay != -1) {
            // Stores the earliest time the next ad may load; 0 when never set, so the first
            // eligible call always proceeds.
            long advertShowTime = SharedPreferenceFactory.getLong("__bitauto_advert", "shouye_tankuang_showtime", 0);
            final long current = System.currentTimeMillis();
            // Ads are requested only on Wi-Fi, with an interval other than -1, and once the stored
            // time has passed.
            if (current > advertShowTime) {
                final int intervalDayConstant = intervalDay;
                // 104 is passed to AdOptions.Builder as given; its meaning lies in the ad library.
                AdOptions.Builder builder = new AdOptions.Builder(104);
                AdManager.getInstance().loadAd(this, builder.build(), new AdListener() {

                    @Override
                    public void onAdDismiss() {
                        LogUtils.d("BitautoMain Advert", "onAdDismiss!");

                    }

                    @Override
                    public void onLeaveApp() {
                        LogUtils.d("BitautoMain Advert", "onLeaveApp!");
                    }

                    @Override
                    public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                        LogUtils.d("BitautoMain Advert", "onAdLoaded!");
                        // Only a successful load moves the next allowed time; an error leaves it,
                        // so the next call retries. Example: interval 3 gives current plus 3 * 24
                        // * 60 * 60 * 1000 = 259,200,000 ms; the first three products are int and
                        // the final 1000L widens the result to long.
                        SharedPreferenceFactory.putLong("__bitauto_advert", "shouye_tankuang_showtime", current + intervalDayConstant * 24 * 60 * 60 * 1000L);
                    }

                    @Override
                    public void onReceiveError(Throwable throwable) {
                        LogUtils.d("BitautoMain Advert", "onReceiveError! ");
                    }
                });
            }
        }
    }

    /**
     * TAB的id
     */
    public static final class TabId {
        /**
         * These values equal the labels passed to buildBubbleView in getFragmentDelegates.
         */
        public static final String CHE_KU = "车库";
        public static final String XUAN_CHE = "选车";
        public static final String YOU_HUI = "优惠";
        public static final String ER_SHOU_CHE = "二手车";
    }

    /**
     * 选中状态变化时播放气泡文字动画
     */
    @Override
    protected void onSelectChange(int index, View tabWidget, boolean select) {
        // Only BubbleView tabs play the select or unselect text animation; other tab widgets are
        // left as they are.
        if (tabWidget instanceof BubbleView) {
            if (select) {
                tabWidget.startAnimation(AnimationUtils.loadAnimation(tabWidget.getContext(), R.anim.ui_framework__tab_bubble_text_anim_select));
            } else {
                tabWidget.startAnimation(AnimationUtils.loadAnimation(tabWidget.getContext(), R.anim.ui_framework__tab_bubble_text_anim_unselect));
            }
        }
    }

    /**
     * Builds the tab widget that getFragmentDelegates pairs with each tab id and label.
     */
    private BubbleView buildBubbleView(Context context, CharSequence text) {
        BubbleView bubbleView = BubbleView.newInstance(context);
        bubbleView.getTextView().setText(text);
        return bubbleView;
    }
}
