/*
 * Collects the settings a host app passes in: provider objects, app identity strings, a channel
 * group and many boolean switches for which sections and widgets appear. A caller sets values on
 * the nested Builder through chained setters, then build() hands the builder to the SaturnConfig
 * constructor, which copies each builder field into the new config. getDefault() fills a
 * DefaultBuilder with a fixed preset. copyFrom loads an existing config back into a builder, so a
 * caller can change a few values and build a new config. The theme color is fixed, because its
 * setter ignores its argument.
 */
package cn.callalin.android.saturn.sdk.config;

import page.PageConfig;
import provider.DataProvider;
import provider.ImageLoader;
import provider.LoginProvider;
import provider.Navigator;
import provider.StatisticsProvider;
import provider.UserProvider;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.RawRes;

import cn.callalin.android.saturn.sdk.provider.TaskDoneProvider;

/**
 * Most fields are final. debugMode, showSearchBar, showFollowButton, taskDoneProvider, showForum,
 * showTopicList, showRecommend, showPublish, customTag, showHeaderBar, maxPhotoCount and
 * pageConfig are public and not final, so any code holding a built config can still reassign them.
 */
public class SaturnConfig {

    /**
     * 展示频道的类型
     *
     */
    public enum ChannelGroup {
        /** 组织学习类型频道 */
        LEARN,
        /** 组织使用类型频道 */
        USE,
    }

    /**
     * Reads every builder field except themeColor, capturing the builder's values at this moment;
     * assigning a builder field later does not reach this config. References such as providers,
     * the placeholder Drawable and the PageConfig are shared, not copied. A null builder throws
     * NullPointerException on the first read.
     */
    public SaturnConfig(Builder builder) {
        // Field initializers run before this body, so the value written on a field declaration
        // below, such as true for showSearchBar or showForum, is always overwritten here by the
        // builder's value.
        this.debugMode = builder.debugMode;
        this.showSearchBar = builder.showSearchBar;
        this.loginProvider = builder.loginProvider;
        this.imageLoader = builder.imageLoader;
        this.navigator = builder.navigator;
        this.dataProvider = builder.dataProvider;
        this.statisticsProvider = builder.statisticsProvider;
        this.userProvider = builder.userProvider;
        this.taskDoneProvider = builder.taskDoneProvider;
        this.appName = builder.appName;
        this.productName = builder.productName;
        this.appId = builder.appId;
        this.subtitle = builder.subtitle;
        this.channelName = builder.channelName;
        this.channelGroup = builder.channelGroup;
        this.communityName = builder.communityName;
        this.showNewsFeed = builder.showNewsFeed;
        this.showForum = builder.showForum;
        this.showVideo = builder.showVideo;
        this.showHotTopics = builder.showHotTopics;
        this.showRanking = builder.showRanking;
        this.showMessages = builder.showMessages;
        this.showTasks = builder.showTasks;
        this.showSignIn = builder.showSignIn;
        this.showCarInfo = builder.showCarInfo;
        this.showExam = builder.showExam;
        this.showMock = builder.showMock;
        this.showPractice = builder.showPractice;
        this.showStudy = builder.showStudy;
        this.showTest = builder.showTest;
        this.legacyFlag = builder.legacyFlag;
        this.showRank = builder.showRank;
        this.showNotice = builder.showNotice;
        this.showAd = builder.showAd;
        this.showBanner = builder.showBanner;
        this.emptyViewRes = builder.emptyViewRes;
        this.placeholderIcon = builder.placeholderIcon;
        this.titleBarStyle = builder.titleBarStyle;
        this.showLogin = builder.showLogin;
        this.showRecords = builder.showRecords;
        this.helpUrl = builder.helpUrl;
        this.showTopicList = builder.showTopicList;
        this.showRecommend = builder.showRecommend;
        this.privacyUrl = builder.privacyUrl;
        this.showPublish = builder.showPublish;
        this.customTag = builder.customTag;
        this.showHeaderBar = builder.showHeaderBar;
        this.maxPhotoCount = builder.maxPhotoCount;
        this.pageConfig = builder.pageConfig;
        this.showFollowButton = builder.showFollowButton;
    }

    /**
     * Set only by its initializer: the constructor never assigns it and Builder.setThemeColor
     * discards its argument, so every config reports Color.WHITE.
     */
    @ColorInt
    public final int themeColor = Color.WHITE;
    public boolean debugMode = false;
    public boolean showSearchBar = true;
    public boolean showFollowButton = true;
    /**
     * Null unless the matching builder setter was called; nothing here checks for null, and
     * getDefault sets none of the providers.
     */
    public final LoginProvider loginProvider;
    public final ImageLoader imageLoader;
    public final Navigator navigator;
    public final DataProvider dataProvider;
    public final StatisticsProvider statisticsProvider;
    public final UserProvider userProvider;
    /**
     * Unlike the other providers this field is not final, so it can be replaced on a config after
     * build.
     */
    public TaskDoneProvider taskDoneProvider;

    // =========== 以下是临时配置化的参数
    public static final String defaultProductName = "wzcx";

    // ============== 全局样式配置
    public final String appName;
    public final String productName;
    /**
     * Zero unless setAppId was called, since the builder field is a primitive long with no
     * initializer.
     */
    public final long appId;
    public final String subtitle;
    public final String channelName;
    /**
     * Null unless setChannelGroup was called; getDefault picks USE.
     */
    public final ChannelGroup channelGroup;
    public final String communityName;
    // ============== 频道控制
    public final boolean showNewsFeed;
    public final boolean showVideo;
    public final boolean showHotTopics;
    public final boolean showRanking;
    public final boolean showMessages;
    public final boolean showTasks;
    public final boolean showSignIn;
    public final boolean showCarInfo;
    public final boolean showExam;
    public final boolean showMock;
    public final boolean showPractice;
    public final boolean showStudy;
    public final boolean showTest;
    /**
     * Still copied from the builder, and only setLegacyFlag or copyFrom change the builder's
     * value; ignoreLegacyFlag leaves it as it was.
     */
    @Deprecated
    public final boolean legacyFlag;
    public final boolean showRank;
    public final boolean showNotice;
    public final boolean showAd;
    public final boolean showBanner;
    // ============== 初始化页面结构
    public final int emptyViewRes;
    /**
     * Same Drawable instance the builder held, so the builder and every config built from it refer
     * to one object.
     */
    public final Drawable placeholderIcon;
    public final int titleBarStyle;
    public final boolean showLogin;
    public final boolean showRecords;
    public final String helpUrl;
    // ============== 帖子列表样式
    public boolean showForum = true;
    public boolean showTopicList = true;
    // ============== 推荐页样式
    public boolean showRecommend = true;
    /**
     * getDefault sets this to null explicitly, so the default config has no privacy URL.
     */
    public final String privacyUrl;
    // ============== 顶部发布器
    public boolean showPublish = true;
    // ============== 私有区
    public String customTag;
    public boolean showHeaderBar;
    /**
     * Zero unless setMaxPhotoCount was called; no range check is made on the way in.
     */
    public int maxPhotoCount;
    // ============== 页面配置
    public PageConfig pageConfig;

    /**
     * Builds a fresh config on each call, so a caller may change its non-final fields without
     * affecting later calls. Flags not named in the chain keep the builder's defaults: false for
     * most (showNewsFeed, showBanner, showRecords and others), true for showSearchBar and
     * showFollowButton. setAppTitle writes appName, setThemeColor has no effect, debugMode is
     * turned on and all providers stay null.
     */
    public static SaturnConfig getDefault() {
        // DefaultBuilder binds T to itself, so each setter here returns DefaultBuilder and the
        // chain type-checks without casts.
        return new DefaultBuilder()
                .setProductName(defaultProductName)
                .setAppId(34096)
                .setSubtitle("车友问答")
                .setChannelGroup(ChannelGroup.USE)
                .setCommunityName("社区")
                .setShowForum(true)
                .setShowHotTopics(true)
                .setShowTasks(true)
                .setShowPractice(true)
                .setShowStudy(true)
                .setShowNotice(true)
                .setShowVideo(true)
                .setShowExam(true)
                .setShowLogin(true) // 登录按钮
                .setShowNotice(true)
                .setShowTopicList(true)
                .setShowRecommend(true)
                .setShowPublish(true)
                .setShowRank(true)
                .setThemeColor(Color.WHITE) // 主题色：白色
                .setAppTitle("驾考宝典")
                .setPrivacyUrl(null)
                .setDebugMode(true)
                .setHelpUrl("http://www.drivingapp.example/download")
                .setShowAd(true)
                .build();
    }

    /**
     * Each setter returns this cast to T, so a subclass that binds T to itself, as DefaultBuilder
     * does, keeps its own type through a chain. The cast is unchecked and erased: binding T to
     * some other Builder subtype compiles, and a ClassCastException shows up only where a caller
     * stores the result as that type. Because T's bound is the raw Builder, a setter called on a
     * value of type T returns a raw Builder, so such chains need a final cast back to T.
     */
    public static class Builder<T extends Builder> {
        /**
         * Only debugMode (false), showSearchBar and showFollowButton (true) have initializers;
         * every other field starts at Java's default of false, zero or null, and that is what
         * build() passes on if no setter is called.
         */
        public boolean debugMode = false;
        public boolean showSearchBar = true;
        public LoginProvider loginProvider;
        public ImageLoader imageLoader;
        public Navigator navigator;
        public DataProvider dataProvider;
        public StatisticsProvider statisticsProvider;
        public UserProvider userProvider;
        public TaskDoneProvider taskDoneProvider;

        // =========== 以下是临时配置化的参数
        public String appName;
        public String productName;
        public long appId;
        public String subtitle;
        public String channelName;
        public ChannelGroup channelGroup;
        public String communityName;
        // ============== 频道控制
        public boolean showNewsFeed;
        public boolean showForum;
        public boolean showVideo;
        public boolean showHotTopics;
        public boolean showRanking;
        public boolean showMessages;
        public boolean showTasks;
        public boolean showSignIn;
        public boolean showCarInfo;
        public boolean showExam;
        public boolean showMock;
        public boolean showPractice;
        public boolean showStudy;
        public boolean showTest;
        /**
         * Written only by setLegacyFlag, which copyFrom also uses; ignoreLegacyFlag never touches
         * it.
         */
        public boolean legacyFlag;
        public boolean showRank;
        public boolean showNotice;
        public boolean showAd;
        public boolean showBanner;
        // ============== 初始化页面结构
        public int emptyViewRes;
        public Drawable placeholderIcon;
        public int titleBarStyle;
        public boolean showLogin;
        public boolean showRecords;
        public String helpUrl;
        // ============== 帖子列表样式
        public boolean showTopicList;
        // ============== 推荐页样式
        public boolean showRecommend;
        public String privacyUrl;
        // ============== 顶部发布器
        public boolean showPublish;
        /**
         * Nothing in this class reads or writes this field, so it stays zero and is never passed
         * to the config.
         */
        @Deprecated
        public int themeColor;
        // ============== 私有区
        public String customTag;
        public boolean showHeaderBar;
        public int maxPhotoCount;
        // ============== 页面配置
        public PageConfig pageConfig;

        /**
         * Defaults to true; copyFrom overwrites it with the copied config's value.
         */
        public boolean showFollowButton = true;

        /**
         * Leaves every field at the defaults above. The fields are public, so they can also be
         * assigned directly instead of through setters.
         */
        public Builder() {
        }

        /**
         * Like every setter here it stores the value as given with no validation; calling a setter
         * twice keeps the last value.
         */
        public T setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return (T) this;
        }

        public T setSearchBarVisible(boolean showSearchBar) {
            this.showSearchBar = showSearchBar;
            return (T) this;
        }

        public T setFollowButtonVisible(boolean showFollowButton) {
            this.showFollowButton = showFollowButton;
            return (T) this;
        }

        public T setLoginProvider(LoginProvider loginProvider) {
            this.loginProvider = loginProvider;
            return (T) this;
        }

        public T setImageLoader(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
            return (T) this;
        }

        public T setNavigator(Navigator navigator) {
            this.navigator = navigator;
            return (T) this;
        }

        public T setDataProvider(DataProvider dataProvider) {
            this.dataProvider = dataProvider;
            return (T) this;
        }

        public T setStatisticsProvider(StatisticsProvider statisticsProvider) {
            this.statisticsProvider = statisticsProvider;
            return (T) this;
        }

        public T setUserProvider(UserProvider userProvider) {
            this.userProvider = userProvider;
            return (T) this;
        }

        public T setTaskDoneProvider(TaskDoneProvider taskDoneProvider) {
            this.taskDoneProvider = taskDoneProvider;
            return (T) this;
        }

        /**
         * setAppName and setAppTitle write the same appName field, so whichever is called last
         * wins.
         */
        public T setAppName(String appName) {
            this.appName = appName;
            return (T) this;
        }

        /**
         * Same field as setAppName; getDefault uses this name for it.
         */
        public T setAppTitle(String appName) {
            this.appName = appName;
            return (T) this;
        }

        /**
         * No fallback to defaultProductName happens here; a builder that never calls this gives
         * the config a null productName.
         */
        public T setProductName(String productName) {
            this.productName = productName;
            return (T) this;
        }

        public T setAppId(long appId) {
            this.appId = appId;
            return (T) this;
        }

        public T setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return (T) this;
        }

        public T setChannelName(String channelName) {
            this.channelName = channelName;
            return (T) this;
        }

        /**
         * Accepts null, which reaches the config unchanged.
         */
        public T setChannelGroup(ChannelGroup channelGroup) {
            this.channelGroup = channelGroup;
            return (T) this;
        }

        public T setCommunityName(String communityName) {
            this.communityName = communityName;
            return (T) this;
        }

        public T setShowNewsFeed(boolean showNewsFeed) {
            this.showNewsFeed = showNewsFeed;
            return (T) this;
        }

        public T setShowForum(boolean showForum) {
            this.showForum = showForum;
            return (T) this;
        }

        public T setShowVideo(boolean showVideo) {
            this.showVideo = showVideo;
            return (T) this;
        }

        public T setShowHotTopics(boolean showHotTopics) {
            this.showHotTopics = showHotTopics;
            return (T) this;
        }

        public T setShowRanking(boolean showRanking) {
            this.showRanking = showRanking;
            return (T) this;
        }

        public T setShowMessages(boolean showMessages) {
            this.showMessages = showMessages;
            return (T) this;
        }

        public T setShowTasks(boolean showTasks) {
            this.showTasks = showTasks;
            return (T) this;
        }

        public T setShowSignIn(boolean showSignIn) {
            this.showSignIn = showSignIn;
            return (T) this;
        }

        public T setShowCarInfo(boolean showCarInfo) {
            this.showCarInfo = showCarInfo;
            return (T) this;
        }

        public T setShowExam(boolean showExam) {
            this.showExam = showExam;
            return (T) this;
        }

        public T setShowMock(boolean showMock) {
            this.showMock = showMock;
            return (T) this;
        }

        public T setShowPractice(boolean showPractice) {
            this.showPractice = showPractice;
            return (T) this;
        }

        public T setShowStudy(boolean showStudy) {
            this.showStudy = showStudy;
            return (T) this;
        }

        public T setShowTest(boolean showTest) {
            this.showTest = showTest;
            return (T) this;
        }

        /**
         * 已废弃，调用不再生效
         */
        @Deprecated
        public T ignoreLegacyFlag(boolean legacyFlag) {
            // Returns without storing its argument, so legacyFlag keeps whatever value was set
            // before.
            return (T) this;
        }

        /**
         * 设置旧模式
         */
        public T setLegacyFlag(boolean legacyFlag) {
            // Unlike ignoreLegacyFlag this one stores the value, and copyFrom calls it, so a
            // copied config keeps its legacyFlag.
            this.legacyFlag = legacyFlag;
            return (T) this;
        }

        public T setShowRank(boolean showRank) {
            this.showRank = showRank;
            return (T) this;
        }

        public T setShowNotice(boolean showNotice) {
            this.showNotice = showNotice;
            return (T) this;
        }

        public T setShowAd(boolean showAd) {
            this.showAd = showAd;
            return (T) this;
        }

        public T setShowBanner(boolean showBanner) {
            this.showBanner = showBanner;
            return (T) this;
        }

        /**
         * The annotation is a lint hint only; any int, including zero, is stored.
         */
        public T setEmptyViewRes(@RawRes int emptyViewRes) {
            this.emptyViewRes = emptyViewRes;
            return (T) this;
        }

        /**
         * Stores the reference itself, so one Drawable is shared by the builder and every config
         * built from it.
         */
        public T setPlaceholderIcon(Drawable drawable) {
            this.placeholderIcon = drawable;
            return (T) this;
        }

        public T setTitleBarStyle(int titleBarStyle) {
            this.titleBarStyle = titleBarStyle;
            return (T) this;
        }

        public T setShowLogin(boolean showLogin) {
            this.showLogin = showLogin;
            return (T) this;
        }

        public T setShowRecords(boolean showRecords) {
            this.showRecords = showRecords;
            return (T) this;
        }

        public T setHelpUrl(String helpUrl) {
            this.helpUrl = helpUrl;
            return (T) this;
        }

        public T setShowTopicList(boolean showTopicList) {
            this.showTopicList = showTopicList;
            return (T) this;
        }

        public T setShowRecommend(boolean showRecommend) {
            this.showRecommend = showRecommend;
            return (T) this;
        }

        public T setPrivacyUrl(String privacyUrl) {
            this.privacyUrl = privacyUrl;
            return (T) this;
        }

        public T setShowPublish(boolean showPublish) {
            this.showPublish = showPublish;
            return (T) this;
        }

        public T setCustomTag(String customTag) {
            this.customTag = customTag;
            return (T) this;
        }

        public T setShowHeaderBar(boolean showHeaderBar) {
            this.showHeaderBar = showHeaderBar;
            return (T) this;
        }

        /**
         * Any int is kept, including zero or a negative count.
         */
        public T setMaxPhotoCount(int maxPhotoCount) {
            this.maxPhotoCount = maxPhotoCount;
            return (T) this;
        }

        /**
         * The PageConfig reference is shared with each config built afterward, not copied.
         */
        public T setPageConfig(PageConfig pageConfig) {
            this.pageConfig = pageConfig;
            return (T) this;
        }

        /**
         * 从已有的配置复制字段
         * @param config 原有的配置
         */
        public T copyFrom(SaturnConfig config) {
            // Copies most fields of config into this builder, overwriting whatever was set before.
            // Provider and Drawable references are shared with config. themeColor is passed but
            // ignored by setThemeColor. A null config throws NullPointerException on the first
            // field read.
            return (T) this.setImageLoader(config.imageLoader)
                    .setLoginProvider(config.loginProvider)
                    .setDataProvider(config.dataProvider)
                    .setStatisticsProvider(config.statisticsProvider)
                    .setNavigator(config.navigator)
                    .setAppName(config.appName)
                    .setUserProvider(config.userProvider)
                    .setTaskDoneProvider(config.taskDoneProvider)
                    .setProductName(config.productName)
                    .setAppId(config.appId)
                    .setSubtitle(config.subtitle)
                    .setChannelGroup(config.channelGroup)
                    .setChannelName(config.channelName)
                    .setCommunityName(config.communityName)
                    .setShowForum(config.showForum)
                    .setShowVideo(config.showVideo)
                    .setShowHotTopics(config.showHotTopics)
                    .setShowRanking(config.showRanking)
                    .setShowMessages(config.showMessages)
                    .setShowTasks(config.showTasks)
                    .setShowSignIn(config.showSignIn)
                    .setShowCarInfo(config.showCarInfo)
                    .setShowExam(config.showExam)
                    .setShowMock(config.showMock)
                    .setShowPractice(config.showPractice)
                    .setShowStudy(config.showStudy)
                    .setShowTest(config.showTest)
                    .setLegacyFlag(config.legacyFlag)
                    .setShowRank(config.showRank)
                    .setShowNotice(config.showNotice)
                    .setShowAd(config.showAd)
                    .setShowBanner(config.showBanner)
                    .setEmptyViewRes(config.emptyViewRes)
                    .setPlaceholderIcon(config.placeholderIcon)
                    .setTitleBarStyle(config.titleBarStyle)
                    .setShowLogin(config.showLogin)
                    .setThemeColor(config.themeColor)
                    .setShowTopicList(config.showTopicList)
                    .setShowRecommend(config.showRecommend)
                    .setShowPublish(config.showPublish)
                    .setPrivacyUrl(config.privacyUrl)
                    .setShowRecords(config.showRecords)
                    .setCustomTag(config.customTag)
                    .setMaxPhotoCount(config.maxPhotoCount)
                    .setSearchBarVisible(config.showSearchBar)
                    .setDebugMode(config.debugMode)
                    .setShowNewsFeed(config.showNewsFeed)
                    .setShowHeaderBar(config.showHeaderBar)
                    .setFollowButtonVisible(config.showFollowButton)
                    .setHelpUrl(config.helpUrl)
                    .setPageConfig(config.pageConfig);
        }

        /**
         * 主题色已固定，此设置不再生效
         */
        public T setThemeColor(@ColorInt int themeColor) {
            // Returns without storing anything, so the calls from getDefault and copyFrom change
            // nothing; the config's themeColor comes from its own initializer.
            return (T) this;
        }

        /**
         * Can be called more than once; each call makes a new config from the current field values
         * and leaves the builder usable, with reference fields shared between the configs.
         */
        public SaturnConfig build() {
            return new SaturnConfig(this);
        }
    }

    /**
     * Binds T to DefaultBuilder so inherited setters return this concrete type; it adds no fields
     * or behaviour of its own.
     */
    public static class DefaultBuilder extends Builder<DefaultBuilder> {
    }
}
