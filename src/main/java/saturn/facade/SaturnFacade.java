/*
 * Acts as the host app's single entry point into the community module. It runs two init phases
 * that wire config, channels, push, web, zone and sign-in listening, then start share, account,
 * notification, scan, red-dot, event, statistics and image modules. It also offers navigation
 * helpers that fill parameter objects and hand them to TopicNavigator or activity launchers,
 * fragment factories, blocking loaders that refuse the main thread, and topic card building and
 * recycling through CardViewFactory. Red dots from RedDotManager are fanned out to weakly held
 * callbacks in a static list shared by every instance.
 */
package saturn.facade;

import convert.TagUtils;

import tag.school.TagListFragment;

import request.UserLevelRequestBuilder;

import navigation.CardViewFactory;
import navigation.TopicNavigator;

import callback.RedDotCallback;

import cn.callalin.android.saturn.utils.EventStatistics;

import level.UserLevelService;

import profile.UserProfileFragment;

import app.moon.RuleIdProvider;

import setup.ApiConfig;
import setup.SaturnBootstrap;

import data.AuthConstants;
import data.CacheConfigFactory;
import data.SolvedAskCountLoader;
import data.SaturnDataModel;
import data.UserLoader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.StringUtils;
import app.util.ThreadUtils;

import app.saturn.ui.SaturnPreloader;
import app.saturn.ui.StatisticsManager;
import app.saturn.ui.Logger2;
import app.saturn.ui.ConfigManager;
import app.saturn.ui.SaturnServiceManager;
import service.DataInitializer;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.framework.video.lib.api.VideoInitializer;
import cn.callalin.android.push.NotificationOpenReceiver;
import cn.callalin.android.saturn.event.EventManager;
import cn.callalin.android.saturn.home.HomeFragment;
import cn.callalin.android.saturn.manager.EmojiDataManager;
import cn.callalin.android.saturn.manager.RedDot;
import cn.callalin.android.saturn.manager.RedDotManager;
import cn.callalin.android.saturn.manager.SaturnNewsManager;
import cn.callalin.android.saturn.manager.ScanManager;
import cn.callalin.android.saturn.manager.SchoolManager;
import cn.callalin.android.saturn.manager.WebViewManager;
import cn.callalin.android.saturn.newly.search.activity.SearchActivity;
import cn.callalin.android.saturn.push.SaturnPushReceiver;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topiclist.activity.AskRecommendActivity;
import cn.callalin.android.saturn.topiclist.activity.AskTagActivity;
import cn.callalin.android.saturn.topiclist.activity.TagDetailActivity;
import cn.callalin.android.saturn.topiclist.mvp.model.TagDetailParams;
import cn.callalin.android.saturn.topiclist.mvp.model.TagListParams;
import cn.callalin.android.saturn.topiclist.mvp.subtab.TagSubTab;
import cn.callalin.android.saturn.user.SignGetScoreBroadCastReceiver;
import cn.callalin.android.saturn.user.activity.UserBigAvatarActivity;
import cn.callalin.android.saturn.user.manager.GoldConvertDialogController;
import cn.callalin.android.saturn.learn.zone.Zone;
import cn.callalin.android.saturn.learn.zone.activity.ZoneDailyLearnRankActivity;
import cn.callalin.android.saturn.learn.zone.mvp.model.ZoneDynamicModel;
import cn.callalin.android.saturn.owners.model.UserLevelData;
import cn.callalin.android.saturn.owners.model.response.UserLevelResponse;
import cn.callalin.android.saturn.sdk.config.SaturnConfig;
import cn.callalin.android.saturn.sdk.data.AskTagSubTab;
import cn.callalin.android.saturn.sdk.learn.home.HomeParams;
import cn.callalin.android.saturn.sdk.learn.zone.AddToZoneFrom;
import cn.callalin.android.saturn.sdk.model.CarVerifyListJsonData;
import cn.callalin.android.saturn.sdk.model.EditUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.SolvedAskCountJsonData;
import cn.callalin.android.saturn.topiclist.mvp.model.TopicItemViewModel;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer;
import cn.callalin.android.share.refactor.ShareManager;

import bridge.WebBridgeManager;
import cache.CacheConfig;
import carverify.CarVerifyService;
import provider.DataProviderB;
import provider.DataProviderC;
import namespace.SaturnNamespace;
import dialog.TopicDialog;
import text.TextProcessor;
import push.PushRegistrar;
import account.LoginStateMonitor;
import app.profile.UserJifenRecorder;
import userinfo.UserInfoManager;
import learn.LearnFragment;
import receiver.ReceiverRegistry;
import card.CardPresenter;
import card.CardView;
import topiccache.TopicCacheManager;
import notify.NotificationManager;
import community.CommunityFragment;
import channel.ChannelConfigurator;
import channel.DefaultChannelHandler;
import channel.SaturnSyncManager;
import image.ImageLoaderManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SaturnFacade {
    /**
     * Created in the constructor and added to RedDotManager; nothing in this class removes it, so
     * it stays registered for the instance's whole lifetime.
     */
    public RedDotManager.RedDotListener redDotListener;
    /**
     * Static, so one list serves every SaturnFacade instance; all access synchronizes on the list
     * itself. Entries are weak, and cleared ones are pruned only while notifyRedDotListeners
     * iterates.
     */
    public static final List<WeakReference<RedDotCallback>> listeners = new ArrayList();
    /**
     * Null until init2 runs; getConfig and isChannelGroupUse read it.
     */
    public SaturnConfig config;
    /**
     * Built on the first getUserModel call and reused afterwards.
     */
    public SaturnDataModel dataModel;
    /**
     * Created along with the facade and registered in init2 on the local broadcast manager for the
     * account sign-in action.
     */
    public SignGetScoreBroadCastReceiver signGetScoreReceiver = new SignGetScoreBroadCastReceiver();

    /**
     * Returns the holder's instance, which the JVM creates on first use of the holder class;
     * SaturnManager constructs a separate instance of its own.
     */
    public static SaturnFacade getInstance() {
        return SaturnFacadeHolder.INSTANCE;
    }

    /**
     * Stores the config before anything else and then runs the wiring steps in a fixed order.
     */
    public void init2(Application app, SaturnConfig config) {
        this.config = config;
        // Start of the duration log; the elapsed time is logged before WebView, bridge, zone,
        // receiver, rule and video setup, so those steps are not counted in it.
        long currentTime = System.currentTimeMillis();

        // 设置频道切换配置项
        SaturnConfig.ChannelGroup channelGroup = getInstance().getConfig().channelGroup;
        ChannelConfigurator.setChannelGroup(channelGroup);
        // The channel handler is registered before the sync() call further down.
        SaturnSyncManager.getInstance().registerChannelHandler(channelGroup, new DefaultChannelHandler());

        UserJifenRecorder.getInstance().init();
        LoginStateMonitor.getInstance().init();

        // These calls run only for the side effect of creating the singletons early; the returned
        // instances are discarded.
        SaturnPreloader.getInstance();
        SaturnServiceManager.getInstance();

        SchoolManager.init();

        // 注册Push
        SaturnBootstrap.setup(app);
        // Push registration and the push-open receiver happen only in non-debug builds whose
        // config has showPublish set; otherwise no push receiver is registered here.
        if (!CallalinConfig.isDebug() && config.showPublish) {
            PushRegistrar.getInstance().register();
            CallalinConfig.getBroadcastManager().registerReceiver(new SaturnPushReceiver(), NotificationOpenReceiver.INTENT_FILTER);
        }

        SaturnSyncManager.getInstance().sync();

        Logger2.e("-------------社区初始化结束(" + (System.currentTimeMillis() - currentTime) + "ms)-------------");

        // 初始化WebView
        WebViewManager.init();

        WebBridgeManager webBridgeManager = WebBridgeManager.INSTANCE;
        webBridgeManager.init();

        Zone zone = Zone.INSTANCE;
        zone.init();

        // Registered on the app's LocalBroadcastManager, so only in-process broadcasts with this
        // action reach the receiver; every init2 call registers the same receiver object again.
        LocalBroadcastManager.getInstance(app).registerReceiver(this.signGetScoreReceiver, new IntentFilter("cn.callalin.android.account.ACTION_SIGN_IN"));
        RuleIdProvider.init(app.getApplicationContext());

        // Foreground half of video setup; the background half runs at the end of initModules.
        VideoInitializer.initForeground();
        // The page config is applied last, after every other step of this phase.
        ApiConfig.setPageConfig(config.pageConfig);
    }

    /**
     * A second init phase, separate from init2. SaturnManager calls each on its own, and nothing
     * here enforces an order between the two phases.
     */
    public void initModules(Application app) {
        /**
         * 分享相关初始化工作
         */
        ShareManager.getInstance().init(app);
        /**
         * 账号相关工作
         */
        AccountManager.setup();
        SaturnNamespace.init("社区");
        UserInfoManager.setup();
        // Called only to create these singletons eagerly; the returned instances are discarded.
        TopicCacheManager.getInstance();
        ConfigManager.getInstance();

        NotificationManager.getInstance().start();

        DataInitializer.init();

        EmojiDataManager.getInstance().initEmoj(null);

        ScanManager.getInstance().init();
        SaturnNewsManager.init();

        ReceiverRegistry.register();

        RedDotManager.init();

        EventManager.getInstance().init();

        StatisticsManager.getInstance().init();

        ImageLoaderManager.INSTANCE.init();

        //视频库
        VideoInitializer.initBackground();
    }

    /**
     * Each instance built, whether the holder's or SaturnManager's own, adds its own
     * RedDotListenerImpl to RedDotManager.
     */
    public SaturnFacade() {
        this.redDotListener = new RedDotListenerImpl(this);
        RedDotManager.addListener(this.redDotListener);
    }

    @Deprecated
    public boolean isAvailable() {
        // Reports true whatever the init state.
        return true;
    }

    public SaturnConfig getConfig() {
        return this.config;
    }

    /**
     * Same as instantiateFragment with null arguments, so the CommunityFragment gets no argument
     * Bundle.
     */
    public Fragment createDefaultFragment(Context context) {
        return instantiateFragment(context, null);
    }

    /**
     * Fragment.instantiate creates the class by name through its no-argument constructor and sets
     * args as its arguments Bundle.
     */
    public Fragment instantiateFragment(Context context, Bundle args) {
        return Fragment.instantiate(context, CommunityFragment.class.getName(), args);
    }

    public Class<? extends Fragment> getCommunityFragmentClass() {
        return CommunityFragment.class;
    }

    public Class<? extends Fragment> getLearnFragmentClass() {
        return LearnFragment.class;
    }

    public Fragment createHomeFragment(Context context, HomeParams params) {
        return HomeFragment.newInstance(context, params);
    }

    public Class<? extends Fragment> getHomeFragmentClass() {
        return HomeFragment.class;
    }

    public void openHomeWithParams(HomeParams params) {
        TopicNavigator.openHome(params);
    }

    /**
     * The context is not used; a fresh HomeParams carries only the selected tag id.
     */
    public void openHomeWithTag(Context context, long tagId) {
        HomeParams params = new HomeParams();
        params.setSelectTagId(tagId);
        TopicNavigator.openHome(params);
    }

    /**
     * Delegation chain with defaults: hidePublish false, then tab 0, which leaves the selected tab
     * unset.
     */
    public void openTagDetail(Context context, long tagId, long schoolId, String initTopicIds) {
        openTagDetailNoPublish(context, tagId, schoolId, initTopicIds, false);
    }

    public void openTagDetailNoPublish(Context context, long tagId, long schoolId, String initTopicIds, boolean hidePublish) {
        openTagDetailWithTab(context, tagId, schoolId, initTopicIds, hidePublish, 0);
    }

    /**
     * A sub tab is chosen only for a positive tabId. For example, 2 gives TagSubTab.from(2,
     * schoolId), while 0 or -1 keep the screen's default tab. The initTopicIds string is passed to
     * setSchoolName, and the back-redirect protocol is switched off.
     */
    public void openTagDetailWithTab(Context context, long tagId, long schoolId, String initTopicIds, boolean hidePublish, int tabId) {
        TagDetailParams params = new TagDetailParams(tagId);
        params.setSchoolCode(schoolId);
        params.setSchoolName(initTopicIds);
        params.setHidePublishButton(hidePublish);
        params.setEnableBackRedirectProtocol(false);
        if(tabId > 0) {
            params.setSelectedTab(TagSubTab.from(tabId, schoolId));
        }
        TopicNavigator.openTagDetail(params);
    }

    /**
     * Fills the same fields as openTagDetailWithTab but selects no tab; instead it hides the
     * listed tab ids and the recommended tags.
     */
    public void openTagDetailWithHiddenTabs(Context context, long tagId, long schoolId, String initTopicIds, boolean hidePublish, List<Integer> hiddenIds) {
        TagDetailParams params = new TagDetailParams(tagId);
        params.setSchoolCode(schoolId);
        params.setSchoolName(initTopicIds);
        params.setHidePublishButton(hidePublish);
        params.setEnableBackRedirectProtocol(false);
        params.setHideTabs(hiddenIds);
        params.setHideRecommendTags(true);
        TopicNavigator.openTagDetail(params);
    }

    /**
     * Launches TagDetailActivity directly rather than through TopicNavigator, setting only the
     * entrance flag on top of the tag id.
     */
    public void openTagDetailWithEntrance(Context context, long tagId, boolean showEntranceInDetail) {
        TagDetailParams params = new TagDetailParams(tagId);
        params.setShowEntranceInDetail(showEntranceInDetail);
        TagDetailActivity.launch(context, params);
    }

    public void openDailyLearnRank() {
        ZoneDailyLearnRankActivity.launch(-1L);
    }

    /**
     * Uses the global context from CallalinConfig rather than a caller's context, with null as the
     * third launch argument.
     */
    public void openAskTag(long tagId, AskTagSubTab askTagSubTab) {
        AskTagActivity.launch(CallalinConfig.getContext(), tagId, null, askTagSubTab);
    }

    /**
     * The list runs in non-detail mode and receives its parameters through TagListFragment's
     * argument Bundle; the right button is attached only when a non-null view is given.
     */
    public Fragment createTagListFragment(Context context, long tagId, boolean showHeader, ImageView ivRightBtn) {
        TagListParams tagListParams = new TagListParams(tagId);
        tagListParams.setDetailMode(false);
        TagListFragment tagListFragment = (TagListFragment)Fragment.instantiate(context, TagListFragment.class.getName(), TagListFragment.newArguments(tagListParams));
        if(ivRightBtn != null) {
            tagListFragment.setRightButton(ivRightBtn);
        }
        return tagListFragment;
    }

    public Fragment createUserProfileFragment(Context context, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        return Fragment.instantiate(context, UserProfileFragment.class.getName(), UserProfileFragment.newArguments(showConfig, editConfig));
    }

    public Class<? extends Fragment> getUserProfileFragmentClass() {
        return UserProfileFragment.class;
    }

    public void showUserProfile(Context context, ShowUserProfileConfig showConfig, EditUserProfileConfig editConfig) {
        TopicNavigator.openUserProfile(context, showConfig, editConfig);
    }

    public void openEditProfile(Context context, EditUserProfileConfig editConfig) {
        TopicNavigator.openEditProfile(context, editConfig);
    }

    public void showBigAvatar(Activity activity, String first, String second, String third) {
        UserBigAvatarActivity.launch(activity, first, second, third);
    }

    public void openTopicDetail(Context context, long topicId) {
        TopicDetailActivity.launch(context, topicId);
    }

    public void openAskRecommend(Context context, long tagId, String addButtonText, int enterType) {
        AskRecommendActivity.launch(context, tagId, addButtonText, enterType);
    }

    public boolean isZoneEnabled() {
        return Zone.isEnabled();
    }

    /**
     * False while config is still null (before init2), so callers can ask early without a
     * NullPointerException.
     */
    public boolean isChannelGroupUse() {
        return getConfig() != null && getConfig().channelGroup == SaturnConfig.ChannelGroup.USE;
    }

    public void addToZone(AddToZoneFrom from) {
        Zone.addTo(from);
    }

    public SaturnItemContainer createItemContainer(ViewGroup parent) {
        return SaturnItemContainer.newInstance(parent);
    }

    public void showGoldConvertDialog() {
        (new GoldConvertDialogController()).showDialog();
    }

    public ZoneDynamicModel loadZoneDynamicModel() throws Exception {
        return Zone.loadDynamicModel();
    }

    /**
     * Converts with fixed arguments: no extra context object, tag id -1 and only the fifth flag
     * set.
     */
    public List<TopicItemViewModel> toTopicViewModels(List<TopicListJsonData> topicList) {
        return TagUtils.toViewModels(topicList, null, -1L, false, true, false, 0L);
    }

    public TopicItemViewModel toTopicItemViewModel(TopicListJsonData topicListJsonData) throws InternalException, ApiException, HttpException {
        return TagUtils.toViewModel(false, false, topicListJsonData, null, 0L);
    }

    /**
     * Blocking request. It returns null when no user is logged in and catches every Throwable, so
     * a failed request or a null response also yields null. The value returned is the data of the
     * response built with setType(1), not anything from the UserLevelService object.
     */
    public UserLevelData getUserLevelData() {
        try {
            AuthUser authUser = AccountManager.getInstance().getCurrentUser();
            if(authUser == null) {
                return null;
            }
            UserLevelRequestBuilder builder = new UserLevelRequestBuilder(authUser.getCallalinId());
            UserLevelResponse response = builder.setType(1).build().submit();
            UserLevelService data = new UserLevelService();
            data.getUserLevelData();
            return response.getData();
        } catch(Throwable t) {
            // any failure, including a missing response, yields no level data
        }
        return null;
    }

    public void forceScan2() {
        ScanManager.getInstance().forceScan();
    }

    /**
     * Throws IllegalThreadStateException on the main thread; off it, a fresh UserLoader does the
     * load and its API, HTTP and internal exceptions reach the caller.
     */
    public AuthUser loadUserSync(String memberId)  throws InternalException, ApiException, HttpException {
        if(ThreadUtils.isMainThread()) {
            throw new IllegalThreadStateException("Sync load model must in Background Thread");
        }
        UserLoader loader = new UserLoader();
        return loader.loadUser(memberId);
    }

    /**
     * Lazily created on first call and the same object returned after that.
     */
    public SaturnDataModel getUserModel() {
        if(this.dataModel == null) {
            this.dataModel = new SaturnDataModel();
        }
        return this.dataModel;
    }

    /**
     * Same main-thread guard as loadUserSync; loader exceptions propagate.
     */
    public SolvedAskCountJsonData loadSolvedAskCount(long memberId) throws InternalException, ApiException, HttpException {
        if(ThreadUtils.isMainThread()) {
            throw new IllegalThreadStateException("Sync load model must in Background Thread");
        }
        SolvedAskCountLoader loader = new SolvedAskCountLoader();
        return loader.loadSolvedAskCount(memberId);
    }

    /**
     * Unlike the two loaders above, there is no main-thread check, and any Exception is logged by
     * message and turned into a null result.
     */
    public List<CarVerifyListJsonData> loadCarVerifyList(String keyword) {
        try {
            CarVerifyService service = new CarVerifyService();
            return service.loadCarVerifyList(keyword);
        } catch(Exception e) {
            Logger2.e(e.getMessage());
            return null;
        }
    }

    public DataProviderB createDataProviderB() {
        return new DataProviderB();
    }

    public DataProviderC createDataProviderC() {
        return new DataProviderC();
    }

    public void checkRedDot() {
        RedDotManager.check();
    }

    public void refreshHome() {
        TopicNavigator.refreshHome();
    }

    public void refreshTagState(String topicIds, long tagId, boolean isCollect) {
        SaturnSyncManager.getInstance().updateTag(tagId, null);
    }

    /**
     * Defaults to showing tag tips and hiding the see-all sub-tag entrance.
     */
    public View createTopicView(ViewGroup parent, TopicListJsonData topicListJsonData) {
        return createTopicViewWithFlag(parent, topicListJsonData, true);
    }

    public View createTopicViewWithFlag(ViewGroup parent, TopicListJsonData topicListJsonData, boolean showTagTips) {
        return createTopicViewWithOptions(parent, topicListJsonData, showTagTips, false);
    }

    /**
     * Null data gives a null view; otherwise the data becomes a view model with fixed arguments
     * and is bound to a new card view.
     */
    public View createTopicViewWithOptions(ViewGroup parent, TopicListJsonData topicListJsonData, boolean showTagTips, boolean showSeeAllSubTagActivityEntrance) {
        if(topicListJsonData == null) {
            return null;
        }
        TopicItemViewModel model = TagUtils.buildViewModel(topicListJsonData, 0, null, 0, false, showTagTips, showSeeAllSubTagActivityEntrance, 0L);
        return bindTopicItemView(parent, model);
    }

    /**
     * Always builds a new card; it never sets the type and presenter tags, so a view made here
     * never matches the reuse test in recycleItemView.
     */
    public View bindTopicItemView(ViewGroup parent, TopicItemViewModel model) {
        if(model == null) {
            return null;
        }
        // The card type is the enum ordinal, so reordering the enum's constants changes which card
        // class each model maps to.
        int itemType = model.type.ordinal();
        CardView cv = CardViewFactory.createCardView(parent, itemType);
        if(cv == null) {
            return null;
        }
        View itemView = cv.getView();
        // The cast requires the view returned by getView() to implement CardView itself; otherwise
        // a ClassCastException is thrown.
        CardPresenter cp = CardViewFactory.createPresenter((CardView)itemView, itemType, null);
        // With no presenter for this type the card is returned unbound.
        if(cp == null) {
            return itemView;
        }
        cp.bind(model);
        return itemView;
    }

    public View recycleTopicView(ViewGroup parent, TopicListJsonData topicListJsonData, View convertView) {
        // Same defaults as createTopicView: tag tips shown, see-all entrance hidden.
        return recycleTopicViewWithOptions(parent, topicListJsonData, convertView, true, false);
    }

    public View recycleTopicViewWithOptions(ViewGroup parent, TopicListJsonData topicListJsonData, View convertView, boolean showTagTips, boolean showSeeAllSubTagActivityEntrance) {
        if(topicListJsonData == null) {
            return null;
        }
        TopicItemViewModel model = TagUtils.buildViewModel(topicListJsonData, 0, null, 0, false, showTagTips, showSeeAllSubTagActivityEntrance, 0L);
        return recycleItemView(parent, model, convertView);
    }

    /**
     * Reuses convertView when it is a CardView tagged with the same card type, otherwise creates a
     * new card and tags it so a later call can reuse it.
     */
    public View recycleItemView(ViewGroup parent, TopicItemViewModel model, View convertView) {
        if(model == null) {
            return null;
        }
        int itemType = model.type.ordinal();
        // Reads the type stored by an earlier call, or -1 when there is no convertView or no tag.
        // For example, a view tagged 3 with a model whose type ordinal is 3 is reused, while a
        // model with ordinal 5 gets a new card.
        int lastTag = (convertView != null && convertView.getTag(R.id.ui_framework__card_type) != null) ? (Integer)convertView.getTag(R.id.ui_framework__card_type) : -1;
        View itemView;
        CardPresenter cp;
        // Both tests are needed: a tagged view that is not a CardView, or a CardView of another
        // type, is replaced.
        if(convertView instanceof CardView && itemType == lastTag) {
            // 类型相同
            itemView = ((CardView)convertView).getView();
            cp = (CardPresenter)itemView.getTag(R.id.ui_framework__card_presenter);
            if(cp != null) {
                // The old presenter is unbound before the same presenter binds the new model
                // below.
                cp.unbind();
            }
        } else {
            // 不相同的类型，重新create并bind
            CardView cv = CardViewFactory.createCardView(parent, itemType);
            if(cv == null) {
                return null;
            }
            itemView = cv.getView();
            cp = CardViewFactory.createPresenter((CardView)itemView, itemType, null);
            // Storing the presenter and the type here is what lets the reuse branch above find
            // them next time.
            itemView.setTag(R.id.ui_framework__card_presenter, cp);
            itemView.setTag(R.id.ui_framework__card_type, itemType);
        }
        // A type with no presenter still returns its card, unbound.
        if(cp == null) {
            return itemView;
        }
        cp.bind(model);
        return itemView;
    }

    @Deprecated
    public void showTopicDialogById(Activity activity, long topicId) {
        // The topic id doubles as the source string, for example 42 gives source "42".
        showTopicDialog(activity, topicId, topicId + "");
    }

    public void showTopicDialog(Activity activity, long topicId, String source) {
        if(activity == null) {
            return;
        }
        // Non-positive ids are clamped, for example -5 becomes 0 before the dialog is built.
        if(topicId <= 0) {
            topicId = 0;
        }
        TopicDialog dialog = new TopicDialog(activity, topicId, "7", source, null);
        dialog.show();
    }

    public void resetHomeData(Context context) {
        TopicNavigator.resetHomeData(null);
    }

    public void openByParam(Context context, String param) {
        TopicNavigator.openByParam(param);
    }

    public String getApiHost() {
        return ApiConfig.getApiHost();
    }

    public String getSignKey() {
        return ApiConfig.getSignKey();
    }

    public void clearRedDot() {
        RedDotManager.clearRedDot();
    }

    public void checkNews() {
        SaturnNewsManager.checkNews();
    }

    public void launchSearch(Activity activity) {
        SearchActivity.launch(activity, null, null);
    }

    /**
     * Returns the same literal that buildAuthHeaders sends as _saturnVersion, so both must change
     * together.
     */
    public String getSaturnVersion() {
        return "13.5";
    }

    /**
     * Hands this facade, cmd and param to a FacadeRunnable and runs it through
     * CallalinConfig.execute instead of on the caller's thread.
     */
    public void runInBackground(String cmd, String param) {
        CallalinConfig.execute(new FacadeRunnable(this, cmd, param));
    }

    /**
     * Always includes the version header and adds authToken only when a non-empty token can be
     * resolved.
     */
    @NonNull
    public Map<String, String> buildAuthHeaders(String authToken) {
        Map<String, String> map = new HashMap();
        map.put("_saturnVersion", "13.5");
        // The token comes from the argument if it is non-empty, else from AuthConstants.AUTH_TOKEN
        // if that is set, else from the current user. For example, a null argument, an unset
        // AUTH_TOKEN and a logged-in user with token t1 give authToken t1. With no user, only the
        // version header is returned.
        if(!StringUtils.isNotEmpty(authToken)) {
            if(StringUtils.isNotEmpty(AuthConstants.AUTH_TOKEN)) {
                authToken = AuthConstants.AUTH_TOKEN;
            } else {
                AuthUser user = AccountManager.getInstance().getCurrentUser();
                authToken = null;
                if(user != null) {
                    authToken = user.getAuthToken();
                }
            }
        }
        if(StringUtils.isNotEmpty(authToken)) {
            map.put("authToken", authToken);
        }
        return map;
    }

    public String getMedalHost() {
        return "http://medal-service.example";
    }

    public String getMedalSignKey() {
        return "YOUR_SIGN_KEY";
    }

    public String processText(String text) {
        return TextProcessor.process(text);
    }

    public CacheConfig getCacheConfig() {
        return CacheConfigFactory.createCacheConfig();
    }

    public void logMessage(String name, String... params) {
        EventStatistics.onEvent(name, params);
    }

    /**
     * Lazy holder: INSTANCE is created the first time getInstance touches this class, and the
     * JVM's class initialization makes that creation happen once.
     */
    private static final class SaturnFacadeHolder {
        public static final SaturnFacade INSTANCE = new SaturnFacade();

        public SaturnFacadeHolder() {
        }
    }

    /**
     * Static route into the private notifyRedDotListeners for a given facade.
     */
    public static void dispatchRedDot(SaturnFacade saturnFacade, RedDot reddot) {
        saturnFacade.notifyRedDotListeners(reddot);
    }

    /**
     * The whole pass holds the list lock, so a callback invoked inline here must not call
     * addRedDotListener, because the list is being iterated.
     */
    private void notifyRedDotListeners(RedDot redDot) {
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();

            while(iterator.hasNext()) {
                RedDotCallback cb = (RedDotCallback)((WeakReference)iterator.next()).get();
                if(cb != null) {
                    // On the main thread each callback is called at once with a newly built SDK
                    // red dot. Off it, a RedDotRunnable carrying the callback and the raw red dot
                    // is posted through ThreadUtils.
                    if(ThreadUtils.isMainThread()) {
                        cb.onRedDot(this.buildSdkRedDot(redDot));
                    } else {
                        ThreadUtils.post(new RedDotRunnable(this, cb, redDot));
                    }
                } else {
                    // A callback that has been garbage collected is dropped from the shared list
                    // here.
                    iterator.remove();
                }
            }

        }
    }

    /**
     * Held weakly, so the caller must keep its own strong reference or the callback disappears
     * after GC. Adding the same callback twice makes it run twice per red dot.
     */
    public void addRedDotListener(RedDotCallback callback) {
        synchronized(listeners) {
            listeners.add(new WeakReference(callback));
        }
    }

    /**
     * Static route into the private buildSdkRedDot.
     */
    public static cn.callalin.android.saturn.sdk.model.RedDot convertRedDot(SaturnFacade saturnFacade, RedDot redDot) {
        return saturnFacade.buildSdkRedDot(redDot);
    }

    private cn.callalin.android.saturn.sdk.model.RedDot buildSdkRedDot(RedDot redDot) {
        // Wraps the red dot together with this facade in a new SdkRedDotWrapper on each call.
        return new SdkRedDotWrapper(this, redDot);
    }
}
