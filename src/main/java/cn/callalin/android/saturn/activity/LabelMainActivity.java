/*
 * Shows a club-style home screen limited to one tag type and tag code, with three topic lists
 * (new, city, jinghua). Each list has its own controller. Each controller's adapter carries its
 * own copy of the tab header, with that list's tab highlighted. Clicking a tab in any copy calls
 * switchTab, which swaps that controller's fragment into R.id.content. The club's id, name and
 * icon come from the intent first; loadClubInfo then fetches the club off the UI thread, and
 * refreshViews redraws the title, the headers and the filter helper.
 */
package cn.callalin.android.saturn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CoreConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.core.controller.CommonFetchMoreController;
import cn.callalin.android.saturn.controller.tag.CityTopicController;
import cn.callalin.android.saturn.controller.tag.JinghuaTopicController;
import cn.callalin.android.saturn.controller.tag.NewTopicController;
import cn.callalin.android.saturn.fragment.CommonFetchMoreFragment;
import cn.callalin.android.saturn.sdk.model.ClubJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.topic.list.TopicListView;
import cn.callalin.android.saturn.ui.MoreMenu;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.ui.TitlePromptView;
import cn.callalin.android.saturn.utils.ClubShareHelper;
import cn.callalin.android.saturn.utils.ImageUtils2;
import cn.callalin.android.saturn.utils.LogUtils;
import cn.callalin.android.saturn.utils.TitlePromptHelper;

/**
 * 显示指定标签和车系的活动, 显示结构和车友会主页一致
 */
public class LabelMainActivity extends SaturnActivity implements CommonFetchMoreController.FetchMoreListener<TopicListJsonData, TopicListView> {

    /**
     * Club whose tagged topics are shown; -1 when the intent has no club id, and replaced by the
     * id returned from ClubApi once loadClubInfo succeeds.
     */
    private long clubId;
    private String clubName;
    private String iconUrl;
    private NavigationBarLayout navigationBar;
    private TitlePromptHelper titlePromptHelper;
    /**
     * Starts at -1, which matches none of the tab tags (1, 4, 2), so the first switchTab call
     * always replaces the content. onNewIntent sets it back to -1.
     */
    private int selectedTab = -1;
    /**
     * One inflated copy of the tab header per list, each placed in its own controller's adapter;
     * updateHeader fills all three with the same club icon and name.
     */
    private ViewGroup newTabHeader;
    private ViewGroup cityTabHeader;
    private ViewGroup jinghuaTabHeader;

    private NewTopicController newController;
    private CityTopicController cityController;
    private JinghuaTopicController jinghuaController;
    /**
     * Tag type and code read from the intent and passed to every controller and to the filter
     * helper, which is not allowed to change them.
     */
    private String tagType;
    private String tagCode;
    private TitlePromptView titlePromptView;
    private ClubShareHelper topicFilterHelper;
    /**
     * Club info from the last successful loadClubInfo; while null, the headers use the name and
     * icon URL from the intent.
     */
    private ClubJsonData clubData;
    /**
     * Controls whether the city_layout row is visible in each header and is passed to the filter
     * helper; defaults to true when the intent omits it.
     */
    private boolean showCity = true;

    /**
     * @param selectTab 0 -> New, 1 -> City, 2 -> Jinghua
     */
    public static void launch(Context context, String tagType, String tagCode, long clubId, String clubName, String iconUrl, int selectTab, boolean showCity) {
        Intent intent = new Intent(context, LabelMainActivity.class);
        intent.putExtra("__tag_type__", tagType);
        intent.putExtra("__tag_code__", tagCode);
        intent.putExtra("__club_id__", clubId);
        intent.putExtra("__club_name__", clubName);
        intent.putExtra("__club_icon__", iconUrl);
        intent.putExtra("__select_tab__", selectTab);
        intent.putExtra("__show_city__", showCity);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a Context that
        // is not an Activity, such as an application context. The extra keys used here must match
        // those read in readIntentExtras and initTab.
        if (context instanceof Activity) {
            context.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readIntentExtras returns true in every case, so the screen is always built. The order
        // matters: initViews creates the headers, navigation bar and filter helper that
        // refreshViews and setupFilter use, and loadClubInfo later calls refreshViews again.
        boolean readIntentSuccess = readIntentExtras();
        if (readIntentSuccess) {
            setContentView(R.layout.saturn__club_fragment_classify_bar);
            initViews();
            refreshViews();
            setupFilter();
            loadClubInfo();
        }
    }

    private void loadClubInfo() {
        // Fetches the club on a background thread and posts refreshViews back to the UI thread,
        // since views can only be touched there. On any exception the error is only logged, and
        // the headers keep the intent's name and icon.
        CoreConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    clubData = new ClubApi().getClubInfo(clubId);
                    // The server's id and name overwrite the intent values; refreshViews then
                    // pushes them into the filter helper through setupFilter.
                    clubId = clubData.getClubId();
                    clubName = clubData.getName();
                    CoreConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshViews();
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    private void setupFilter() {
        // Copies the current club, tags and city flag into the filter helper; it runs again on
        // every refreshViews, so the popup reflects club data that loads later.
        topicFilterHelper.setFromClubId(clubId);
        topicFilterHelper.setFromClubName(clubName);
        topicFilterHelper.setShowCity(showCity);
        topicFilterHelper.setTagCode(tagCode);
        topicFilterHelper.setEnableTagChoose(false); // 不能切换标签
        topicFilterHelper.setEnableClubChoose(false); // 是否可以切车系
        topicFilterHelper.setTagType(tagType);
    }

    private boolean readIntentExtras() {
        Intent intent = getIntent();
        // Missing extras give -1 for the club id, true for showCity and null for the strings; the
        // starting tab is not read here but by initTab straight from the intent.
        clubId = intent.getLongExtra("__club_id__", -1);
        clubName = intent.getStringExtra("__club_name__");
        iconUrl = intent.getStringExtra("__club_icon__");
        tagType = intent.getStringExtra("__tag_type__");
        tagCode = intent.getStringExtra("__tag_code__");
        showCity = intent.getBooleanExtra("__show_city__", true); // 默认显示
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the title prompt and releases each controller that initTab created.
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

    /**
     * initTab runs first and already switches to the starting tab. The title prompt helper is made
     * once, so a run from onNewIntent keeps one registration. The filter helper is created last,
     * so setupFilter must come after this method.
     */
    private void initViews() {
        initTab();
        titlePromptView = (TitlePromptView) findViewById(R.id.title_alert_view);
        initNavigationBar(clubName);

        if (titlePromptHelper == null) {
            titlePromptHelper = new TitlePromptHelper(this, titlePromptView);
        }
        titlePromptHelper.register();

        topicFilterHelper = new ClubShareHelper(clubId, clubName);
    }

    private ViewGroup createTabHeader() {
        // Inflated without a parent so it can be handed to an adapter as a header view. Tabs carry
        // tags 1 (new), 4 (city) and 2 (jinghua), which switchTab maps back to controllers; the
        // tabs in every header copy switch the same content area.
        ViewGroup header = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.saturn__view_label_header, null);
        final TextView newTabView = (TextView) header.findViewById(R.id.tab_new);
        newTabView.setTag(1);
        final TextView cityTabView = (TextView) header.findViewById(R.id.tab_city);
        cityTabView.setTag(4);
        final TextView jinghuaTabView = (TextView) header.findViewById(R.id.tab_jinghua);
        jinghuaTabView.setTag(2);

        bindTabClick(newTabView);
        bindTabClick(cityTabView);
        bindTabClick(jinghuaTabView);

        return header;
    }

    private void bindTabClick(final TextView tabView) {
        tabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchTab((Integer) tabView.getTag());
            }
        });
    }

    /**
     * Clicking the tab that is already shown does nothing. reset runs before the fragment is
     * swapped into R.id.content.
     */
    private void switchTab(Integer tag) {
        if (tag != selectedTab) {
            // Example: tag 4 picks cityController's fragment and replaces whatever list occupied
            // R.id.content; selectedTab then becomes 4, so a second click on the city tab in any
            // header does nothing.
            CommonFetchMoreFragment targetFragment = null;
            if (tag == 1) {
                targetFragment = newController.getFragment();
            } else if (tag == 4) {
                targetFragment = cityController.getFragment();
            } else if (tag == 2) {
                targetFragment = jinghuaController.getFragment();
            }
            if (targetFragment != null) {
                targetFragment.reset();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.content, targetFragment).commit();
            selectedTab = tag;
        }
    }

    private void initTab() {
        // Controllers are created only once per activity. When onNewIntent runs, they already
        // exist and keep their headers, and only the tab selection below runs again. Each header
        // gets its own list's tab colored and its slider shown.
        if (jinghuaController == null) {
            jinghuaController = new JinghuaTopicController(this, clubId, tagType, tagCode);
            jinghuaController.setTipVisible(false);
            jinghuaController.setFetchMoreListener(this);
            jinghuaTabHeader = createTabHeader();
            ((TextView) jinghuaTabHeader.findViewById(R.id.tab_jinghua)).setTextColor(Color.parseColor("#18b4ed"));
            jinghuaTabHeader.findViewById(R.id.slider_jinghua).setVisibility(View.VISIBLE);
            jinghuaController.getAdapter().addHeaderView(jinghuaTabHeader);
            jinghuaController.getAdapter().notifyDataSetChanged();
        }
        if (cityController == null) {
            cityController = new CityTopicController(this, clubId, tagType, tagCode);
            cityController.setFetchMoreListener(this);
            cityController.setTipVisible(false);
            cityTabHeader = createTabHeader();
            ((TextView) cityTabHeader.findViewById(R.id.tab_city)).setTextColor(Color.parseColor("#18b4ed"));
            cityTabHeader.findViewById(R.id.slider_city).setVisibility(View.VISIBLE);
            cityController.getAdapter().addHeaderView(cityTabHeader);
            cityController.getAdapter().notifyDataSetChanged();
        }
        if (newController == null) {
            newController = new NewTopicController(this, clubId, tagType, tagCode);
            newController.setFetchMoreListener(this);
            newController.setTipVisible(false);
            newTabHeader = createTabHeader();
            ((TextView) newTabHeader.findViewById(R.id.tab_new)).setTextColor(Color.parseColor("#18b4ed"));
            newTabHeader.findViewById(R.id.slider_new).setVisibility(View.VISIBLE);
            newController.getAdapter().addHeaderView(newTabHeader);
            newController.getAdapter().notifyDataSetChanged();
        }

        // Maps the launch index to a header tab: 0 gives new (tag 1), 1 gives city (tag 4), 2
        // gives jinghua (tag 2), and any other value or a missing extra gives new. performClick
        // goes through bindTabClick, so switchTab does the swap.
        switch (getIntent().getIntExtra("__select_tab__", 0)) {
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
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        readIntentExtras();
        // The kept controllers take the new club and tags, the starting tab loads again
        // (selectedTab -1) and the headers wait for the new club's info.
        newController.setClub(clubId, tagType, tagCode);
        cityController.setClub(clubId, tagType, tagCode);
        jinghuaController.setClub(clubId, tagType, tagCode);
        selectedTab = -1;
        clubData = null;
        initViews();
        setupFilter();
        refreshViews();
        loadClubInfo();
    }

    private void refreshViews() {
        setupFilter();
        // Needs initViews to have run first, since it uses the navigation bar, the three headers
        // and, through setupFilter, the filter helper.
        navigationBar.setTitle(clubName);
        updateHeader(newTabHeader);
        updateHeader(cityTabHeader);
        updateHeader(jinghuaTabHeader);
    }

    /**
     * Prefers the fetched club data over the intent values once loadClubInfo has succeeded. The
     * city_layout visibility is set on all three headers, not only on the one passed in.
     */
    private void updateHeader(ViewGroup header) {
        ImageView icon = (ImageView) header.findViewById(R.id.icon);
        TextView name = (TextView) header.findViewById(R.id.title);
        if (clubData == null) {
            ImageUtils2.displayImage(icon, iconUrl);
            name.setText(clubName);
        } else {
            ImageUtils2.displayImage(icon, clubData.getIconUrl());
            name.setText(clubData.getName());
        }

        newTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
        cityTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
        jinghuaTabHeader.findViewById(R.id.city_layout).setVisibility(showCity ? View.VISIBLE : View.GONE);
    }

    /**
     * The left panel closes the screen. The right panel's views are replaced by an edit icon that
     * opens the filter popup, followed by the more menu.
     */
    private void initNavigationBar(String title) {
        // Called again from onNewIntent; clearing the right panel before adding the edit icon and
        // the more menu keeps each from being added twice.
        navigationBar = (NavigationBarLayout) findViewById(R.id.navigation_bar);
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationBar.setTitle(title);

        final ImageView editImageView = new ImageView(this);
        View view = navigationBar.wrapTitleBarView(editImageView);
        editImageView.setImageResource(R.drawable.saturn__selector_generic_edit_icon);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterMenu(editImageView);
            }
        });
        navigationBar.getRightPanel().removeAllViews();
        navigationBar.getRightPanel().addView(view);

        final MoreMenu moreMenu = new MoreMenu(this);
        navigationBar.getRightPanel().addView(moreMenu);
        moreMenu.init(this, "板块首页");
        moreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreMenu.getPopMenu().showAsWindow(LabelMainActivity.this, v);
            }
        });
    }

    /**
     * The popup works on topicFilterHelper, which setupFilter fills with the club, the tags and
     * the city flag.
     */
    private void showFilterMenu(View anchor) {
        topicFilterHelper.showPopup(this, anchor);
    }

    @Override
    public String getStatName() {
        return "车友会主页";
    }

    @Override
    public void onDataLoaded(CommonFetchMoreController<TopicListJsonData, TopicListView> controller) {
        refreshViews();
    }
}
