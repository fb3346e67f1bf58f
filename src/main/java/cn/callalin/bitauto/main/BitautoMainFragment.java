/*
 * Hosts a four-tab car home screen. It builds pager tabs with animated bubble titles and wires up
 * the back button, a pop-up menu, a message red dot and a draggable choose-car helper, then reacts
 * to broadcast events. Setup runs in a fixed order: onInflated registers the event receiver, then
 * onViewStubInflate finds views, attaches listeners and calls afterViews. afterViews records
 * launch statistics, resolves the host app and city, and schedules the guide and ad checks. The
 * visible tab is mirrored into Constant.instance().firstEntrance on both page selection and
 * resume. Shared preferences hold the red-dot flag, entrance count, guide flags and the next
 * allowed ad time, and several methods read and write these same keys.
 */
package cn.callalin.bitauto.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.StatNameProvider;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import app.util.SharedPreferenceFactory;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.message.activity.MessageGroupActivity;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.model.MoonEvent;
import cn.callalin.android.sdk.advert.ad.AdItemHandler;
import cn.callalin.android.sdk.advert.ad.AdListener;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.AdOptions;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.FragmentDelegate;
import cn.callalin.android.ui.framework.fragment.viewpager.tabhost.TabHostFragment;
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip;
import cn.callalin.bitauto.Constant;
import cn.callalin.bitauto.ErShouCheFragment;
import cn.callalin.bitauto.HotCarFragment;
import cn.callalin.bitauto.R;
import cn.callalin.bitauto.SearchCarFragment;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import com.solvino.qichebaojia.lib.app.bitautobase.FragmentContract;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEvent;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventReceiver;
import cn.callalin.bitauto.base.broadcastevent.BroadcastEventUtils;
import cn.callalin.bitauto.choosecarhelper.DnaGuideAndResultDialog;
import com.solvino.qichebaojia.lib.app.dna.DnaStartActivity;
import cn.callalin.bitauto.data.CityEntity;
import cn.callalin.bitauto.main.event.ActionToCarBroadcastEvent;
import cn.callalin.bitauto.main.event.BrandIndexDataLoadedBroadcastEvent;
import cn.callalin.bitauto.main.event.MessageCountChangedBroadcastEvent;
import cn.callalin.bitauto.main.event.MessageReadBroadcastEvent;
import cn.callalin.bitauto.main.event.UserInfoFinishBroadcastEvent;
import cn.callalin.bitauto.main.view.ChooseCarHelperLayout;
import cn.callalin.bitauto.model.FirstEntrance;
import cn.callalin.bitauto.model.ParentApp;
import cn.callalin.bitauto.my.BitAutoWareHouseActivity;
import cn.callalin.bitauto.sharepref.OtherPrefs;
import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;
import cn.callalin.bitauto.utils.RemoteConfigUtil;
import cn.callalin.bitauto.utils.StatisticsUtil;
import cn.callalin.bitauto.view.BubbleView;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.PopWindowMenu;
import com.solvino.qichebaojia.lib.app.bitautobase.widget.PopWindowMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页Fragment
 */
public class BitautoMainFragment extends TabHostFragment
        implements StatNameProvider, FragmentContract {

    public static final int REQUEST_CODE_LOCATION = 1984;
    /**
     * Argument key for the back-button flag; newBitautoMainFragment(Bundle, boolean) writes it and
     * afterViews reads it to show or hide backView.
     */
    public static final String ARG_HAS_BACK = "has_back";


    /**
     * Created only when broadcastEvents is non-empty in onInflated; onDestroyView unregisters it
     * and only logs any exception from that call.
     */
    private BroadcastEventReceiver broadcastEventReceiver;
    private View backView;

    private View rightMenuView;

    private boolean isFirstResume = true;
    private View redDotView;

    /**
     * Defaults to false, so a fragment created with null arguments or without the key keeps the
     * back view hidden.
     */
    private boolean hasBack = false;

    /**
     * Dragging and releasing this layout opens the DNA guide dialog, and maskView stays visible
     * for as long as that dialog is shown.
     */
    ChooseCarHelperLayout chooseCarHelperLayout;
    View maskView;

    /**
     * Tab titles in pager order; positions 0 to 3 match these entries and the FirstEntrance values
     * set in onPageSelected and onResume.
     */
    public static final class TabId {
        public static final String CHE_KU = "车库";
        public static final String XUAN_CHE = "选车";
        public static final String REI_XIAO = "热销";
        public static final String ER_SHOU_CHE = "二手车";
    }

    /**
     * Filled by registerBroadcastEvents during onInflated, then handed to
     * BroadcastEventUtils.registerReceivers as the set of events to listen for.
     */
    private List<Class<? extends BroadcastEvent>> broadcastEvents = new ArrayList<>();

    /**
     * Marks the fragment as not visible to the user until the hosting framework changes the hint.
     */
    public BitautoMainFragment() {
        setUserVisibleHint(false);
    }

    /**
     * The order of delegates fixes the pager positions: 0 brand index, 1 search car, 2 hot car, 3
     * used car. Both position switches depend on this order, so reordering tabs means updating
     * them too. Each tab gets a BubbleView title so onSelectChange can animate it, and no fragment
     * arguments are passed.
     */
    @Override
    protected List<FragmentDelegate> getFragmentDelegates() {
        List<FragmentDelegate> fragmentDelegates = new ArrayList<>();
        PagerSlidingTabStrip.e cheKuTab = new PagerSlidingTabStrip.e(
                TabId.CHE_KU,
                buildBubbleView(getContext(), TabId.CHE_KU)
        );
        fragmentDelegates.add(new FragmentDelegate(
                cheKuTab,
                BrandIndexFragment.class,
                null
        ));
        PagerSlidingTabStrip.e xuanCheTab = new PagerSlidingTabStrip.e(
                TabId.XUAN_CHE,
                buildBubbleView(getContext(), TabId.XUAN_CHE)
        );
        fragmentDelegates.add(new FragmentDelegate(
                xuanCheTab,
                SearchCarFragment.class,
                null
        ));
        PagerSlidingTabStrip.e reiXiaoTab = new PagerSlidingTabStrip.e(
                TabId.REI_XIAO,
                buildBubbleView(getContext(), TabId.REI_XIAO)
        );
        fragmentDelegates.add(new FragmentDelegate(
                reiXiaoTab,
                HotCarFragment.class,
                null
        ));
        PagerSlidingTabStrip.e erShouCheTab = new PagerSlidingTabStrip.e(
                TabId.ER_SHOU_CHE,
                buildBubbleView(getContext(), TabId.ER_SHOU_CHE)
        );
        fragmentDelegates.add(new FragmentDelegate(
                erShouCheTab,
                ErShouCheFragment.class,
                null
        ));
        return fragmentDelegates;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.bitauto__main_fragment;
    }

    /**
     * Runs the event registration after base inflation. The anonymous receiver forwards both typed
     * events and raw intents to this fragment's two handleBroadcastEvent overloads, so adding an
     * event only requires changing registerBroadcastEvents and the matching handler.
     */
    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        super.onInflated(contentView, savedInstanceState);
        registerBroadcastEvents(broadcastEvents);
        if (CollectionUtils.isNotEmpty(broadcastEvents)) {
            broadcastEventReceiver = new BroadcastEventReceiver() {
                @Override
                public void handleBroadcastEvent(BroadcastEvent broadcastEvent) {
                    BitautoMainFragment.this.handleBroadcastEvent(broadcastEvent);
                }

                @Override
                public void handleBroadcastEvent(Intent intent) {
                    BitautoMainFragment.this.handleBroadcastEvent(intent);
                }
            };
            BroadcastEventUtils.registerReceivers(getActivity(), broadcastEventReceiver, broadcastEvents);
        }
    }


    /**
     * These views exist only once the view stub is inflated. All lookups must finish before
     * afterViews, which dereferences backView, rightMenuView and redDotView.
     */
    @Override
    protected void onViewStubInflate(Bundle savedInstanceState) {
        super.onViewStubInflate(savedInstanceState);
        backView = contentView.findViewById(R.id.back_view);
        rightMenuView = contentView.findViewById(R.id.right_menu_view);
        redDotView = contentView.findViewById(R.id.red_dot_view);
        maskView = findCastedViewById(R.id.mask_view);
        chooseCarHelperLayout = (ChooseCarHelperLayout) contentView.findViewById(R.id.choose_car_helper_layout);
        // On release, the mask is shown and the DNA dialog opens. Dismissing the dialog hides the
        // mask again and calls resetDnaButton on the helper layout.
        chooseCarHelperLayout.setOnDragReleaseListener(new ChooseCarHelperLayout.OnDragReleaseListener() {
            @Override
            public void onDragRelease() {
                maskView.setVisibility(View.VISIBLE);
                DnaGuideAndResultDialog dnaGuideAndResultDialog = new DnaGuideAndResultDialog(getActivity());
                dnaGuideAndResultDialog.setOnDismissListener(new DnaGuideAndResultDialog.OnDismissListener() {
                    @Override
                    public void onDissmiss(DnaGuideAndResultDialog dnaGuideAndResultDialog) {
                        maskView.setVisibility(View.GONE);
                        chooseCarHelperLayout.resetDnaButton();
                    }
                });
                dnaGuideAndResultDialog.show();
            }
        });


        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions follow getFragmentDelegates order; any position beyond 3 leaves
                // firstEntrance unchanged.
                switch (position) {
                    case 0:
                        Constant.instance().firstEntrance = FirstEntrance.CXK;
                        break;
                    case 1:
                        Constant.instance().firstEntrance = FirstEntrance.XC;
                        break;
                    case 2:
                        Constant.instance().firstEntrance = FirstEntrance.JJ;
                        break;
                    case 3:
                        Constant.instance().firstEntrance = FirstEntrance.ESC;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Called last because it relies on every view field assigned above.
        afterViews();
    }

    /**
     * Convenience overload with no extra arguments; its hasBuck parameter is forwarded as the
     * back-button flag.
     */
    public static BitautoMainFragment newBitAutoMainFragment(boolean hasBuck) {
        return newBitautoMainFragment(null, hasBuck);
    }
    /**
     * A null bundle is replaced with an empty one so the flag can always be stored. A caller's
     * bundle keeps its other keys and receives the flag in place.
     */
    public static BitautoMainFragment newBitautoMainFragment(Bundle bundle, boolean hasBack) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(ARG_HAS_BACK, hasBack);
        return newBitautoMainFragment(bundle);
    }
    /**
     * Arguments are attached before the fragment is used; a null bundle here leaves hasBack false
     * in afterViews.
     */
    public static BitautoMainFragment newBitautoMainFragment(Bundle bundle) {
        BitautoMainFragment bitautoMainFragment = new BitautoMainFragment();
        bitautoMainFragment.setArguments(bundle);
        return bitautoMainFragment;
    }

    void afterViews() {
        // Adds one to the persisted entrance count on every view setup, so the first launch stores
        // 1. handleBroadcastEvent compares this count with 1 or 2 to decide when the helper guide
        // appears.
        OtherPrefs.from().setEntranceTimes(OtherPrefs.from().getEntranceTimes() + 1).save();
        String lastLaunchTime = OtherPrefs.from().getLastLaunchTime();
        // An empty last-launch time classifies the user as new, otherwise as returning. The
        // usage-duration event started below is ended in onDestroyView.
        StatisticsUtil.statUser(AppConfig.getCurrentActivity(), "新车总数", "新车" + (TextUtils.isEmpty(lastLaunchTime) ? "_新用户" : "_老用户"));
        StatisticsUtil.statLaunchUser(getActivity(), OtherPrefs.from());
        StatisticsUtil.onEventStart(getActivity(), "使用时长");

        Bundle arg = getArguments();
        if (arg != null) {
            hasBack = arg.getBoolean(ARG_HAS_BACK);
        }
        if (hasBack) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            backView.setVisibility(View.GONE);
        }

        // Looks up the string resource product_category by name in the hosting package and maps it
        // case-insensitively to a ParentApp value. An unmatched value leaves PARENT_APP as it was,
        // and the QCTT value later makes showDnaOrAd skip the DNA start screen.
        int id = getActivity().getResources().getIdentifier(getActivity().getPackageName() + ":string/product_category", null, null);
        String parentApp = AppConfig.getContext().getResources().getString(id);
        if ("jiakaobaodian".equalsIgnoreCase(parentApp)) {
            Constant.instance().PARENT_APP = ParentApp.JKBD;
        } else if ("weizhang".equalsIgnoreCase(parentApp)) {
            Constant.instance().PARENT_APP = ParentApp.WZCX;
        } else if ("cheyoushuo".equalsIgnoreCase(parentApp)) {
            Constant.instance().PARENT_APP = ParentApp.CYS;
        } else if ("qichetoutiao".equalsIgnoreCase(parentApp)) {
            Constant.instance().PARENT_APP = ParentApp.QCTT;
        }

        // The city name from the activity intent is applied only when no current city is set, so
        // an existing selection is never overwritten. An empty or missing extra is ignored.
        String cityName = getActivity().getIntent().getStringExtra("cityName");
        if (!TextUtils.isEmpty(cityName)) {
            if (BitAutoAreaManager.getInstance().getCurrentCity() == null) {
                CityEntity cityEntity = BitAutoAreaManager.getInstance().matchCityByName(cityName);
                BitAutoAreaManager.getInstance().setCurrentCity(cityEntity);
            }
        }
        // Resets the entrance to the first tab, matching pager position 0 when the screen opens.
        Constant.instance().firstEntrance = FirstEntrance.CXK;

        rightMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });
        // Two delayed checks are scheduled: showDnaOrAd after 500 ms and popAdIfNeed after 15000
        // ms. Both can reach popAdIfNeed, and the later one loads again only if onAdLoaded has not
        // yet pushed the stored next-show time past the current time.
        AppConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                popAdIfNeed();
            }
        }, 15000);
        MoonManager.getInstance().trigger(
                getActivity(),
                new MoonEvent("moon3")
        );
        // The initial red-dot state comes from the persisted flag, hidden by default;
        // handleBroadcastEvent(Intent) updates the same key and view later.
        if (SharedPreferenceFactory.getBoolean("message_center", "show_message_icon", false)) {
            redDotView.setVisibility(View.VISIBLE);
        } else {
            redDotView.setVisibility(View.GONE);
        }

        AppConfig.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDnaOrAd();
            }
        }, 500);
    }

    /**
     * On the first call ever, shows the guide overlay and hides the helper until the overlay is
     * tapped. The shown flag is persisted immediately, so every later call shows the helper
     * directly with no overlay.
     */
    private void showChooseCarHelperGuide() {
        if (OtherPrefs.from().getChooseCarHelperGuideShown()) {
            chooseCarHelperLayout.setHelperViewVisibility(View.VISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.GONE);
        } else {
            chooseCarHelperLayout.setHelperViewVisibility(View.INVISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.VISIBLE);
            findCastedViewById(R.id.choose_car_helper_guide_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseCarHelperLayout.setHelperViewVisibility(View.VISIBLE);
                    findCastedViewById(R.id.choose_car_helper_guide_view).setVisibility(View.GONE);
                }
            });
            OtherPrefs.from().setChooseCarHelperGuideShown(true).save();
        }
    }


    /**
     * The unregister call is wrapped so any exception is only logged and teardown continues. The
     * usage-duration event is ended either way.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            BroadcastEventUtils.unregisterReceiver(getActivity(), broadcastEventReceiver);
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
        StatisticsUtil.onEventEnd(getActivity(), "使用时长");
    }

    @Override
    public String getStatName() {
        return "易车首页";
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
        }
        // Repeats the onPageSelected mapping, so after a resume firstEntrance matches the visible
        // tab regardless of what it held while paused.
        switch (getCurrentItem()) {
            case 0:
                Constant.instance().firstEntrance = FirstEntrance.CXK;
                break;
            case 1:
                Constant.instance().firstEntrance = FirstEntrance.XC;
                break;
            case 2:
                Constant.instance().firstEntrance = FirstEntrance.JJ;
                break;
            case 3:
                Constant.instance().firstEntrance = FirstEntrance.ESC;
                break;
            default:
                break;
        }
    }

    /**
     * Adds a translucent full-screen mask to the decor view while the menu is open, and the
     * dismiss listener removes that same mask instance. Menu positions are 0 for messages and 1
     * for the garage.
     */
    final void showPopWindow(View view) {
        final FrameLayout maskLayout = new FrameLayout(getActivity());
        maskLayout.setBackgroundColor(Color.parseColor("#33000000"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) getActivity().getWindow().getDecorView()).addView(maskLayout, layoutParams);

        List<PopWindowMenuItem> menuItems = new ArrayList<>();
        // The messages item gets the same preference flag that drives redDotView.
        menuItems.add(new PopWindowMenuItem(R.drawable.bitauto__pop_message_blue, "消息",
                SharedPreferenceFactory.getBoolean("message_center", "show_message_icon", false)));
        menuItems.add(new PopWindowMenuItem(R.drawable.bitauto__pop_garage, "我的车库", false));

        // The offsets place the menu 113 dp left of and 6 dp above the anchor's default drop-down
        // position, both converted to pixels.
        new PopWindowMenu.Builder()
                .setContext(getActivity())
                .setData(menuItems)
                .setOnMenuItemClickListener(new PopWindowMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position, PopWindowMenuItem menuItem) {
                        // Opening messages also broadcasts the READ action, the same action that
                        // handleBroadcastEvent(Intent) treats as clearing the stored flag and
                        // hiding the red dot.
                        if (position == 0) {
                            startActivity(new Intent(getActivity(), MessageGroupActivity.class));
                            Intent intent = new Intent("cn.callalin.android.message.READ");
                            AppConfig.getBroadcastManager().sendBroadcast(intent);
                        } else if (position == 1) {

                            startActivity(new Intent(getActivity(), BitAutoWareHouseActivity.class));
                            StatisticsUtil.onEvent(getActivity(), "进入“我的车库”");
                        }
                    }
                })
                .setOnDismissListener(new PopWindowMenu.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ((ViewGroup) getActivity().getWindow().getDecorView()).removeView(maskLayout);
                    }
                })
                .create()
                .showAsDropDown(view, -ScreenUtils.dipToPx(113.0F), -ScreenUtils.dipToPx(6.0F));
    }

    /**
     * If the buy guide has not been shown and the host app is not QCTT, the flag is saved before
     * DnaStartActivity starts, so the guide opens only once; otherwise it falls through to the ad
     * check. The method is synchronized on the fragment, and any exception is logged.
     */
    final synchronized void showDnaOrAd() {
        try {
            if (!UserDnaInfoPrefs.from().getBuyGuide() && Constant.instance().PARENT_APP != ParentApp.QCTT) {
                UserDnaInfoPrefs.from().setBuyGuide(true).save();
                startActivity(DnaStartActivity.newIntent(getActivity()));
            } else {
                popAdIfNeed();
            }
        } catch (Exception e) {
            LogUtils.error("Exception", e);
        }
    }

    private void popAdIfNeed() {
        // A remote value of -1, which is also the default when the key is missing, disables the ad
        // entirely; the ad also requires Wi-Fi.
        final int adInterval = RemoteConfigUtil.getIntegerValue("bitauto_shouye_advert", -1);
        if (!NetworkUtils.isWifiConnected() || -1 == adInterval) {
            return;
        }

        // The stored value is the earliest time the next ad may load. The 0 default means no ad
        // has loaded yet, so the first check passes.
        long lastAdShowTime = SharedPreferenceFactory.getLong("__bitauto_advert", "shouye_tankuang_showtime", 0L);
        final long nowShowTime = System.currentTimeMillis();

        if (nowShowTime > lastAdShowTime) {
            // This fragment is the ad host. Only onAdLoaded writes the preference, so an error or
            // a failed load leaves the gate open for the next check.
            AdOptions.Builder builder = new AdOptions.Builder(104);
            AdOptions options = builder.build();
            AdManager.getInstance().loadAd(BitautoMainFragment.this, options, new AdListener() {
                @Override
                public void onAdDismiss() {
                    LogUtils.debug("BitautoMain Advert", "onAdDismiss!");
                }

                @Override
                public void onLeaveApp() {
                    LogUtils.debug("BitautoMain Advert", "onLeaveApp!");
                }

                // Example: an interval of 3 loaded at time T stores T + 259,200,000 ms, so calls
                // before that skip loading. An interval of 0 stores T itself, so any later call
                // passes again.
                @Override
                public void onAdLoaded(List<AdItemHandler> adItemHandlers) {
                    LogUtils.debug("BitautoMain Advert", "onAdLoaded!");
                    // next allowed show time: interval is given in days
                    SharedPreferenceFactory.putLong("__bitauto_advert",
                            "shouye_tankuang_showtime",
                            nowShowTime + adInterval * 24L * 60 * 60 * 1000);
                }

                @Override
                public void onReceiveError(Throwable throwable) {
                    LogUtils.debug("BitautoMain Advert", "onReceiveError! ");
                }
            });
        }
    }

    /**
     * Only BubbleView tab titles, as built by buildBubbleView, get the select or unselect
     * animation; any other view is ignored.
     */
    @Override
    protected void onSelectChange(int position, View view, boolean select) {
        if (view instanceof BubbleView) {
            if (select) {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                        R.anim.ui_framework__tab_bubble_text_anim_select));
            } else {
                view.startAnimation(AnimationUtils.loadAnimation(view.getContext(),
                        R.anim.ui_framework__tab_bubble_text_anim_unselect));
            }
        }
    }

    /**
     * Builds the tab title view used by every tab in getFragmentDelegates, with the given title
     * set on its text view.
     */
    private BubbleView buildBubbleView(Context context, CharSequence title) {
        BubbleView view = BubbleView.newInstance(context);
        view.getTextView().setText(title);
        return view;
    }

    /**
     * The FragmentContract setup hooks are empty because setup happens in onInflated and
     * onViewStubInflate. Likewise getLayoutId returns 0, while the real layout comes from
     * getLayoutResId.
     */
    @Override
    public void initViews() {

    }

    @Override
    public void initPresenters() {

    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initExtras(Bundle extras) {

    }

    @Override
    public void onCreated() {

    }

    /**
     * The unchecked cast takes its type from the caller's expected type, so a mismatched view
     * fails with ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T findCastedViewById(int id) {
        return (T) findViewById(id);
    }
    /**
     * Appends to the given list rather than replacing it; onInflated calls it with the
     * broadcastEvents field.
     */
    @Override
    public void registerBroadcastEvents(List<Class<? extends BroadcastEvent>> broadcastEvents) {
        broadcastEvents.add(UserInfoFinishBroadcastEvent.class);
        broadcastEvents.add(ActionToCarBroadcastEvent.class);
        broadcastEvents.add(MessageCountChangedBroadcastEvent.class);
        broadcastEvents.add(MessageReadBroadcastEvent.class);
        broadcastEvents.add(BrandIndexDataLoadedBroadcastEvent.class);
    }

    /**
     * User-info-finished and action-to-car events both jump to tab 0. For brand-index data loaded,
     * a remote flag (default true) decides whether the guide appears on the first entrance (count
     * 1) or the second (count 2). Because showChooseCarHelperGuide persists its flag, later
     * triggers show the helper without the overlay.
     */
    @Override
    public <E extends BroadcastEvent> void handleBroadcastEvent(E broadcastEvent) {
        if (broadcastEvent instanceof UserInfoFinishBroadcastEvent) {
            selectTab(0, null);
        } else if (broadcastEvent instanceof ActionToCarBroadcastEvent) {
            selectTab(0, null);
        } else if (broadcastEvent instanceof BrandIndexDataLoadedBroadcastEvent) {
            final boolean showInGuidePage = RemoteConfigUtil.getBooleanValue("cx_show_supernatant", true);
            if (showInGuidePage) {
                if (OtherPrefs.from().getEntranceTimes() == 1) {
                    showChooseCarHelperGuide();
                }
            } else {
                if (OtherPrefs.from().getEntranceTimes() == 2) {
                    showChooseCarHelperGuide();
                }
            }
        }
    }

    /**
     * A count-changed intent stores has_new_message (default false) and toggles the dot to match.
     * A read intent clears both the flag and the dot, and other actions are ignored.
     */
    @Override
    public void handleBroadcastEvent(Intent intent) {
        if ("cn.callalin.android.mercury.MESSAGE_COUNT_CHANGED".equals(intent.getAction())) {
            boolean newMessage = intent.getBooleanExtra("has_new_message", false);
            SharedPreferenceFactory.putBoolean("message_center",
                    "show_message_icon", newMessage);
            redDotView.setVisibility(newMessage ? View.VISIBLE : View.GONE);
        } else if ("cn.callalin.android.message.READ".equals(intent.getAction())) {
            SharedPreferenceFactory.putBoolean("message_center",
                    "show_message_icon", false);
            redDotView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends typed events through the hosting activity, the same context the receiver was
     * registered with in onInflated.
     */
    @Override
    public <E extends BroadcastEvent> void sendBroadcastEvent(E broadcastEvent) {
        BroadcastEventUtils.sendBroadcastEvent(getActivity(), broadcastEvent);
    }
}
