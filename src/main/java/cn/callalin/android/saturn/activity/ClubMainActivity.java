/*
 * Shows a club's home page as three topic lists: new, city and jinghua. Each list has its own copy
 * of a header holding the tab buttons, talent card, club description and pinned notices. A tab
 * click swaps that list's fragment into the content area. The ClubParams object comes from the
 * saved state or the intent, and it is written back on save. Club details and the talent card are
 * fetched on background threads and posted to the UI thread to fill the headers; onCreate doesn't
 * fetch them, but onNewIntent and every fetch-more callback do. The static launch methods open
 * ChannelDetailActivity instead of this page.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.NetworkUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.club.TalentCardJsonData;
import cn.callalin.android.saturn.api.TalentApi;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.controller.tag.CityTopicController;
import cn.callalin.android.saturn.controller.tag.JinghuaTopicController;
import cn.callalin.android.saturn.controller.tag.NewTopicController;
import cn.callalin.android.saturn.db.ClubDb;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.fragment.TalentListFragment;
import cn.callalin.android.saturn.newly.channel.model.ChannelData;
import cn.callalin.android.saturn.sdk.SaturnSdk;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.list.TopicListView;
import cn.callalin.android.saturn.topiclist.activity.ChannelDetailActivity;
import cn.callalin.android.saturn.ui.ClubDescView;
import cn.callalin.android.saturn.ui.ClubTalentView;
import cn.callalin.android.saturn.ui.MoreMenu;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.utils.AppStartUtils;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.utils.TitlePromptHelper;
import cn.callalin.android.saturn.utils.ClubShareHelper;
import cn.callalin.android.saturn.utils.LogUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class ClubMainActivity extends SaturnActivity implements CommonFetchMoreController.FetchMoreListener<TopicListJsonData, TopicListView> {

    /**
     * Assigned by initNavigationBar; renderClubData later replaces its title with the name from
     * the server.
     */
    private NavigationBarLayout navigationBar;

    private TitlePromptHelper titlePromptHelper;
    private ClubShareHelper clubShareHelper;

    /**
     * Talent card of each header, keyed by tab id (1 new, 4 city, 2 jinghua), so loadTalentData
     * can bind only the card in the visible header.
     */
    private Map<Integer, ClubTalentView> talentViews;

    private JinghuaTopicController jinghuaController;
    private NewTopicController newController;
    private CityTopicController cityController;
    private ViewGroup newTabHeader;
    private ViewGroup cityTabHeader;
    private ViewGroup jinghuaTabHeader;
    private TitlePromptView titlePromptView;
    /**
     * -1 matches no tab id, so the first switchTab call always attaches a fragment even without
     * forceRefresh.
     */
    private int selectedTabId = -1;
    private ClubParams clubParams;
    /**
     * Written on a background thread in loadClubData and read in the UI-thread runnable posted
     * right after.
     */
    private ClubJsonData clubData;

    public static void launch(Context context, long clubId, String clubName) {
        // Defaults the selected tab to 0, which initControllers maps to the new list.
        launch(context, clubId, clubName, 0);
    }

    public static void launch(Context context, long clubId, String clubName, int selectedTab) {
        launchClub(context, clubId, clubName, selectedTab, true);
    }

    /**
     * Only the context and clubId are used: clubName, selectedTab and useChannelDetailPage are
     * ignored. A context that is not an Activity is replaced by CoreConfig's current activity.
     */
    public static void launchClub(Context context, long clubId, String clubName, int selectedTab, boolean useChannelDetailPage) {
        // 已经废弃的方法，请不要调用了。直接修改原有引用，改为 ChannelDetailActivity.launch(Activity activity, long channelId)
        Activity oraginalActivity = context instanceof Activity ? (Activity) context : CoreConfig.getCurrentActivity();
        ChannelDetailActivity.launch(oraginalActivity, clubId);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When no params can be read, or the club id is not positive, setup stops here, before any
        // layout or receiver exists.
        final boolean paramSuccess = parseParams(savedInstanceState, getIntent());
        if (!paramSuccess) {
            return;
        }

        setContentView(R.layout.saturn__club_fragment_classify_bar);
        // Must run before initPresenters, because initViews is where titlePromptView is looked up
        // for the TitlePromptHelper.
        initViews();

        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_DELETED");
        filter.addAction("cn.callalin.android.saturn_ACTION_TOPIC_CHANGED");

        // Paired with the unregister call in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter);

        initPresenters();

        AppStartUtils.onPageCreated();
    }

    /**
     * Can run again from onNewIntent, so any earlier helper is unregistered first and only one
     * stays registered. The share helper is rebuilt from the current clubParams.
     */
    private void initPresenters() {
        if (titlePromptHelper != null) {
            titlePromptHelper.unregister();
        }
        titlePromptHelper = new TitlePromptHelper(this, titlePromptView);
        titlePromptHelper.register();

        clubShareHelper = new ClubShareHelper(clubParams.getClubId(), clubParams.getClubName());
        clubShareHelper.setFromClubId(clubParams.getClubId());
        clubShareHelper.setFromClubName(clubParams.getClubName());
        clubShareHelper.setShowCity(isCityShown());
    }

    /**
     * Saved state wins over the intent; both use the key that onSaveInstanceState writes. A club
     * id of 0 or below shows a toast and finishes the activity; in both failing cases it returns
     * false.
     */
    private boolean parseParams(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            clubParams = (ClubParams) savedInstanceState.getSerializable("__club_params__");
        } else {
            clubParams = (ClubParams) intent.getSerializableExtra("__club_params__");
        }
        if (clubParams == null) {
            ToastUtils.showToast("参数错误");
            return false;
        }
        if (clubParams.getClubId() <= 0) {
            ToastUtils.showToast("非法的版块ID");
            finish();
            return false;
        }
        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the params, including a club name already replaced by loadClubData, so a
        // recreated page restores the same club and tab.
        outState.putSerializable("__club_params__", clubParams);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if ("cn.callalin.android.saturn.ACTION_SEND_TOPIC_SUCCESS".equals(action)) {
                TopicListJsonData jsonData = (TopicListJsonData) intent.getSerializableExtra("__topic_list_json_data__");
            } else if ("cn.callalin.android.saturn_ACTION_TOPIC_DELETED".equals(action)) {
                intent.getLongExtra("__topic_id__", 0);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);

        releaseControllers();
    }

    /**
     * Each member is null-checked because this can run before controllers exist, for example in
     * onDestroy after parseParams rejected the input.
     */
    private void releaseControllers() {
        if (titlePromptHelper != null) {
            titlePromptHelper.unregister();
        }
        if (newController != null) {
            newController.release();
        }
        if (cityController != null) {
            cityController.release();
        }
        if (jinghuaController != null) {
            jinghuaController.release();
        }
    }

    private void initViews() {
        initControllers(true);

        titlePromptView = (TitlePromptView) findViewById(R.id.title_alert_view);
        initNavigationBar(clubParams.getClubName());
    }

    /**
     * Inflates a new header for one list. The tags on the three tab views are the tab ids that
     * switchTab reads. The talent card starts unbound, and its click opens TalentListFragment for
     * the club only when the network is up. The card is stored under talentIndex; an existing
     * entry with the same key is replaced.
     */
    private ViewGroup createTabHeader(final int talentIndex) {
        ViewGroup headerTab = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.saturn__view_club_header, null);
        TextView tagNew = (TextView) headerTab.findViewById(R.id.tab_new);
        tagNew.setTag(1);
        TextView tagCity = (TextView) headerTab.findViewById(R.id.tab_city);
        tagCity.setTag(4);
        TextView tagJinghua = (TextView) headerTab.findViewById(R.id.tab_jinghua);
        tagJinghua.setTag(2);

        ClubTalentView clubTalentView = (ClubTalentView) headerTab.findViewById(R.id.club_talent);
        clubTalentView.bind(null);
        clubTalentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isAvailable()) {
                    Toast.makeText(ClubMainActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
                    return;
                }
                Bundle arguments = new Bundle();
                arguments.putLong("club_id", clubParams.getClubId());  // 板块ID
                FragmentContainerActivity.startFragment(null, TalentListFragment.class, "", arguments);
                DisplayUtils.onEvent("车友会－点击达人堂");
            }
        });

        if (talentViews == null) {
            talentViews = new HashMap<>();
        }
        talentViews.put(talentIndex, clubTalentView);

        bindTabClick(tagNew);
        bindTabClick(tagCity);
        bindTabClick(tagJinghua);
        return headerTab;
    }

    private void bindTabClick(final TextView tabView) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag set in createTabHeader is unboxed to pick the tab; for example, tab_city
                // carries 4.
                switchTab((Integer) tabView.getTag(), false);
            }
        });
    }

    /**
     * Does nothing when the tab is already selected, unless forced. Otherwise it picks the
     * matching controller's fragment, falls back to the new list for an unknown id, resets the
     * fragment and replaces R.id.content with it. Example: selectedTabId 1 and a city click give
     * tabId 4, so the city fragment is attached and selectedTabId becomes 4.
     */
    private void switchTab(Integer tabId, boolean forceRefresh) {
        if (tabId != selectedTabId || forceRefresh) {
            CommonFetchMoreFragment fragment = null;
            if (tabId == 1) {
                fragment = newController.getFragment();
            } else if (tabId == 4) {
                fragment = cityController.getFragment();
            } else if (tabId == 2) {
                fragment = jinghuaController.getFragment();
            }

            if (fragment == null) {
                fragment = newController.getFragment();
            }

            fragment.reset();

            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, fragment)
                    .commit();

            selectedTabId = tabId;
        }
    }

    /**
     * Builds each controller, adds a header to its adapter, and colors and underlines only that
     * list's own tab in the header. initViews always passes true, so all three are rebuilt each
     * time. The selection below clicks a button in the new list's header, which runs switchTab
     * through bindTabClick.
     */
    private void initControllers(boolean forceRefresh) {
        if (jinghuaController == null || forceRefresh) {
            jinghuaController = new JinghuaTopicController(this, clubParams.getClubId(), null, null);
            jinghuaController.setTipVisible(false);
            jinghuaController.setFetchMoreListener(this);
            jinghuaTabHeader = createTabHeader(2);
            ((TextView) jinghuaTabHeader.findViewById(R.id.tab_jinghua)).setTextColor(Color.parseColor("#18b4ed"));
            jinghuaTabHeader.findViewById(R.id.slider_jinghua).setVisibility(View.VISIBLE);
            jinghuaController.getAdapter().addHeaderView(jinghuaTabHeader);
            jinghuaController.getAdapter().notifyDataSetChanged();
        }
        if (cityController == null || forceRefresh) {
            cityController = new CityTopicController(this, clubParams.getClubId(), null, null);
            cityController.setFetchMoreListener(this);
            cityController.setTipVisible(false);
            cityTabHeader = createTabHeader(4);
            ((TextView) cityTabHeader.findViewById(R.id.tab_city)).setTextColor(Color.parseColor("#18b4ed"));
            cityTabHeader.findViewById(R.id.slider_city).setVisibility(View.VISIBLE);
            cityController.getAdapter().addHeaderView(cityTabHeader);
            cityController.getAdapter().notifyDataSetChanged();
        }
        if (newController == null || forceRefresh) {
            newController = new NewTopicController(this, clubParams.getClubId(), null, null);
            newController.setFetchMoreListener(this);
            newController.setTipVisible(false);
            newTabHeader = createTabHeader(1);
            ((TextView) newTabHeader.findViewById(R.id.tab_new)).setTextColor(Color.parseColor("#18b4ed"));
            newTabHeader.findViewById(R.id.slider_new).setVisibility(View.VISIBLE);
            newController.getAdapter().addHeaderView(newTabHeader);
            newController.getAdapter().notifyDataSetChanged();
        }

        // 选中
        switch (clubParams.getSelectedTab()) {
            case 0:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
            case 1:
                newTabHeader.findViewById(R.id.tab_city).performClick();
                break;
            case 2:
                newTabHeader.findViewById(R.id.tab_jinghua).performClick();
                break;
            default:
                newTabHeader.findViewById(R.id.tab_new).performClick();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // As in onCreate, a bad intent stops here; the current clubParams are kept.
        ClubParams previousParams = clubParams;
        // Passing a null bundle forces the params to come from the new intent. On failure, the
        // page keeps showing the previous club's params.
        if (!parseParams(null, intent)) {
            clubParams = previousParams;
            return;
        }
        // Old controllers are released before initViews creates new ones, so the released ones no
        // longer hold listeners or registrations.
        releaseControllers();
        initViews();
        initPresenters();
        loadClubData();
        // The forced switch reattaches the tab chosen by initControllers from the new params.
        switchTab(selectedTabId, true);

        loadFades();
    }

    /**
     * Only the new list's controller is asked to load fades.
     */
    private void loadFades() {
        if (newController != null) {
            newController.loadFades();
        }
    }

    /**
     * Calls ClubApi.getClub off the UI thread and copies the returned name into clubParams.
     * Rendering is then posted to the UI thread; a failure is only logged and leaves the headers
     * as they were. The talent request starts right away in parallel and does not wait for this
     * one.
     */
    private void loadClubData() {
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    clubData = new ClubApi().getClub(clubParams.getClubId());
                    clubParams.setClubName(clubData.getName());
                    CoreConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderClubData(clubData);
                        }
                    });
                } catch (InternalException e) {
                    LogUtils.e(e);
                } catch (ApiException e) {
                    LogUtils.e(e);
                } catch (HttpException e) {
                    LogUtils.e(e);
                }
            }
        });
        loadTalentData();
    }

    /**
     * A null card or any exception binds nothing. The card is bound into the header of whichever
     * tab is selected when the result arrives. Example: with the city tab open, talentViews.get(4)
     * gets the data and the other two cards stay unbound.
     */
    private void loadTalentData() {
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final TalentCardJsonData json = new TalentApi().getTalentCard(clubParams.getClubId());
                    if (json != null) {
                        CoreConfig.postOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (talentViews != null) {
                                    ClubTalentView clubTalentView = talentViews.get(selectedTabId);
                                    if (clubTalentView != null) {
                                        clubTalentView.bind(json);
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /**
     * Updates the share helper and the title, stores the club's tag list in ClubDb under its id,
     * and then fills all three headers.
     */
    private void renderClubData(ClubJsonData clubData) {
        clubShareHelper.setFromClubName(clubData.getName());
        navigationBar.setTitle(clubData.getName());

        ClubDb.getInstance().saveClubTagList(clubData.getClubId(), clubData.getTagList());

        renderHeader(newTabHeader, clubData);
        renderHeader(cityTabHeader, clubData);
        renderHeader(jinghuaTabHeader, clubData);
    }

    /**
     * Fills one header with the club description and rebuilds its pinned-notice rows.
     */
    private void renderHeader(ViewGroup headerView, final ClubJsonData clubData) {
        ClubDescView descView = (ClubDescView) headerView.findViewById(R.id.club_desc_view);
        descView.update(clubData.getIconUrl(), clubData.getName(), clubData.getDesc(), clubData.getMemberCount(), clubData.getTopicCount());

        // True when the city code is empty or equal to "0" (any letter case) and the params allow
        // the city. Example: code "0" with showCity true gives true, while any other non-empty
        // code gives false. When true, the city row is shown in all three headers, not only in
        // headerView.
        if ((StringUtils.isEmpty(clubData.getCityCode())
                || (StringUtils.isNotEmpty(clubData.getCityCode()) && clubData.getCityCode().equalsIgnoreCase("0")))
                && isCityShown()) {
            newTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
            cityTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
            jinghuaTabHeader.findViewById(R.id.city_layout).setVisibility(View.VISIBLE);
        }

        LinearLayout zhiding_contain = (LinearLayout) headerView.findViewById(R.id.tieba_main_infos_contain);
        final List<ClubJsonData.NoticeJsonData> noticeJsonDataList = clubData.getNoticeList();

        // Clearing first keeps repeated renders, one per fetch-more, from stacking duplicate rows.
        // An empty or missing list hides the container.
        zhiding_contain.removeAllViews();
        if (CollectionUtils.isEmpty(noticeJsonDataList)) {
            zhiding_contain.setVisibility(View.GONE);
        } else {
            zhiding_contain.setVisibility(View.VISIBLE);
            for (int i = 0; i < noticeJsonDataList.size(); i++) {
                final ClubJsonData.NoticeJsonData notice = noticeJsonDataList.get(i);
                ViewGroup webBar = (ViewGroup) View.inflate(this, R.layout.saturn__club_zhiding_text, null);
                TextView title = (TextView) webBar.findViewById(R.id.title);
                title.setText(notice.getTitle());

                zhiding_contain.addView(webBar);

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DisplayUtils.onEvent("车友会首页-点击置顶帖");
                        // Each row opens its own topic, because notice is captured per iteration.
                        Params params = new Params(100, notice.getTopicId(), clubData.getClubId());
                        params.setFromPageName("车友会首页");
                        TopicDetailActivity.launch(ClubMainActivity.this, params);
                    }
                });
            }
        }
    }

    /**
     * Only NormalClubParams carries the flag; any other ClubParams, such as AskClubParams, always
     * counts as shown.
     */
    private boolean isCityShown() {
        if (clubParams instanceof NormalClubParams) {
            return ((NormalClubParams) clubParams).isShowCity();
        }
        return true;
    }

    /**
     * The left button closes the page. The right panel gets an edit icon that opens sharing, plus
     * a MoreMenu with its own popup.
     */
    private void initNavigationBar(String title) {
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationBar.setTitle(title);

        // 设置右侧按钮
        navigationBar.getRightPanel().removeAllViews();
        final ImageView imageView = new ImageView(this);
        View view = navigationBar.wrapTitleBarView(imageView);
        imageView.setImageResource(R.drawable.saturn__selector_generic_edit_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenu(imageView);
            }
        });
        navigationBar.getRightPanel().addView(view);

        // 设置右侧按钮对应的popup，以及点击事件
        final MoreMenu moreMenu = new MoreMenu(this);
        navigationBar.getRightPanel().addView(moreMenu);
        moreMenu.init(this, "板块首页");
        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.getPopMenu().showAsWindow(ClubMainActivity.this, v);
            }
        });
    }

    /**
     * With the SDK's directStart option set, sharing starts at once; otherwise a popup is anchored
     * to the icon.
     */
    private void showMoreMenu(View view) {
        if (SaturnSdk.getInstance().getOptions().directStart) {
            clubShareHelper.startDirectly();
        } else {
            clubShareHelper.showPopup(this, view);
        }
    }

    @Override
    public String getStatName() {
        return "车友会主页";
    }

    @Override
    public void onFetchMore(CommonFetchMoreController<TopicListJsonData, TopicListView> controller) {
        loadClubData();
    }

    /**
     * Serializable so it can travel in intent extras and in the saved state under
     * "__club_params__". selectedTab holds 0, 1 or 2, as interpreted by initControllers.
     */
    public abstract static class ClubParams implements Serializable {
        private long clubId;
        private String clubName;
        private int selectedTab;

        public static boolean isNormalClub(long clubId) {
            // Every id except the one returned by ChannelData.getAskClubId counts as a normal
            // club.
            return clubId != ChannelData.getAskClubId();
        }

        public ClubParams(long clubId, String clubName) {
            this.clubId = clubId;
            this.clubName = clubName;
        }

        public long getClubId() {
            return clubId;
        }

        public void setClubId(long clubId) {
            this.clubId = clubId;
        }

        public String getClubName() {
            return clubName;
        }

        public void setClubName(String clubName) {
            this.clubName = clubName;
        }

        public int getSelectedTab() {
            return selectedTab;
        }

        public void setSelectedTab(int selectedTab) {
            this.selectedTab = selectedTab;
        }
    }

    public static class NormalClubParams extends ClubParams {
        /**
         * Defaults to true; it is read through isCityShown by the share helper and by the city row
         * in renderHeader.
         */
        private boolean showCity = true;

        public NormalClubParams(long clubId, String clubName) {
            super(clubId, clubName);
            setSelectedTab(0);
        }

        public boolean isShowCity() {
            return showCity;
        }

        public void setShowCity(boolean showCity) {
            this.showCity = showCity;
        }
    }

    /**
     * Adds nothing to ClubParams, so the selected tab stays 0 (the new list) and the city counts
     * as shown.
     */
    public static class AskClubParams extends ClubParams {
        public AskClubParams(long clubId, String clubName) {
            super(clubId, clubName);
        }
    }
}
