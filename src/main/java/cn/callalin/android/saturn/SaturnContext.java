/*
 * Holds process-wide Saturn settings as static fields read through static getters: the host app
 * and its texts, resource ids for the title and navigation bars, feature switches and the API
 * client. Package code picks the host app with setCurrentApp, and getQaTitle, getChannelId,
 * isJiaKao and isAdVisible all branch on that choice. getApiHost and getChannelId also branch on
 * AppConfig.isDebug. The API client is supplied from outside through setApiClient, so getApiClient
 * returns null until that happens. Two colors are resolved from resources when the class loads.
 */
package cn.callalin.android.saturn;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.api.fetchmore.FetchMoreRequest;
import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.api.data.TotalCountInfoJsonData;
import cn.callalin.android.saturn.sdk.model.ClubListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.manager.RedDotType;
import cn.callalin.android.sdk.advert.ad.AdOptions;

import java.util.List;

public class SaturnContext {

    private static App currentApp;
    private static String appTitle = "驾考宝典";
    private static String downloadUrl = "http://app.example/download";
    private static int appIconRes = R.drawable.saturn;

    private static String SIGN_KEY = "YOUR_SIGN_KEY";
    private static String communityName = "车友圈";
    private static SaturnApiClient apiClient;

    /**
     * These private resource ids have no setters in this class, so every caller sees the values
     * assigned here.
     */
    private static int titleBarBgRes = R.drawable.core__title_bar_drawable;
    private static int navBarBgRes = R.drawable.core__title_bar_drawable;
    private static int navBarBgPressedRes = R.drawable.core__title_bar_drawable;
    private static int editIconRes = R.drawable.saturn__selector_generic_edit_icon;
    private static int titleBarTextColorRes = R.color.core__title_bar_text_color;
    private static int moreMenuIconRes = R.drawable.saturn__pop_menu_more;
    private static boolean searchEnabled = true;
    private static boolean adEnabled = true;

    /**
     * Resolved once during class initialisation through getColor, so AppConfig.getContext() must
     * already return a usable context the first time SaturnContext is touched. Later calls keep
     * this cached value rather than reading the resource again.
     */
    private static int titleBarTextColor = getColor(R.color.core__title_bar_text_color);
    private static int navBarTextColor = getColor(R.color.core__title_bar_text_color);
    private static int largeTextSizeRes = R.dimen.saturn__g_text_size_large;

    /**
     * Looks the color up again on every call through the application context's resources; resId
     * must name a color resource or the lookup fails.
     */
    public static int getColor(int resId) {
        return AppConfig.getContext()
                .getResources()
                .getColor(resId);
    }

    public static int getMoreMenuIconRes() {
        return moreMenuIconRes;
    }

    public static int getNavBarTextColor() {
        return navBarTextColor;
    }

    public static int getTitleBarTextColor() {
        return titleBarTextColor;
    }

    public static int getNavBarBgPressedRes() {
        return navBarBgPressedRes;
    }

    public static int getNavBarBgRes() {
        return navBarBgRes;
    }

    /**
     * Returns a fixed string, independent of the chosen app and of debug mode.
     */
    public static String getVersion() {
        return "11.2";
    }

    public static App getCurrentApp() {
        return currentApp;
    }

    /**
     * Package-private, so only code in cn.callalin.android.saturn can choose the app. Until it does,
     * currentApp is null, and every check below treats that as not JIA_KAO.
     */
    static void setCurrentApp(App currentApp) {
        SaturnContext.currentApp = currentApp;
    }

    public static boolean isSearchEnabled() {
        return searchEnabled;
    }

    public static int getLargeTextSizeRes() {
        return largeTextSizeRes;
    }

    public static int getTitleBarTextColorRes() {
        return titleBarTextColorRes;
    }

    public static int getEditIconRes() {
        return editIconRes;
    }

    public static int getTitleBarBgRes() {
        return titleBarBgRes;
    }

    public static String getAppTitle() {
        return appTitle;
    }

    static void setAppTitle(String appTitle) {
        SaturnContext.appTitle = appTitle;
    }

    public static String getDownloadUrl() {
        return downloadUrl;
    }

    static void setDownloadUrl(String downloadUrl) {
        SaturnContext.downloadUrl = downloadUrl;
    }

    public static int getAppIconRes() {
        return appIconRes;
    }

    /**
     * Builds for which AppConfig.isDebug is true get the test host; all others get the production
     * host.
     */
    public static String getApiHost() {
        //noinspection ConstantConditions
        return AppConfig.isDebug() ? "http://api-test.example" : "http://api.example";
    }

    public static String getQaTitle() {
        return currentApp == App.JIA_KAO ? "学车问答" : "车友问答";
    }

    /**
     * Debug mode wins over the app choice and yields 390 whatever app is set. Otherwise JIA_KAO
     * yields 546, and any other app, or null, reaches the else branch where isJiaKao() is false,
     * so it yields -1.
     */
    public static int getChannelId() {
        //noinspection ConstantConditions
        if (AppConfig.isDebug()) {
            return 390;
        }
        if (currentApp == App.JIA_KAO) {
            return 546;
        } else {
            return !isJiaKao() ?
                   -1
                   :
                   366;
        }
    }

    public static boolean isJiaKao() {
        return currentApp == App.JIA_KAO;
    }

    public static String getSignKey() {
        return SIGN_KEY;
    }

    public static SaturnApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Public, unlike the other setters, so code outside the package can plug in its client. A
     * later call replaces the earlier client.
     */
    public static void setApiClient(SaturnApiClient apiClient) {
        SaturnContext.apiClient = apiClient;
    }

    public static String getCommunityName() {
        return communityName;
    }

    /**
     * Both conditions must hold: with adEnabled true, a null or non-JIA_KAO app shows ads and
     * JIA_KAO hides them.
     */
    public static boolean isAdVisible() {
        return adEnabled && currentApp != App.JIA_KAO;
    }

    /**
     * Builds a new options object on every call, always with the FLOW style and the same numeric
     * argument.
     */
    public static AdOptions createAdOptions() {
        return new AdOptions.Builder(130).setStyle(AdOptions.Style.FLOW).build();
    }

    /**
     * Supplies the data Saturn screens load. The paged methods take a FetchMoreRequest describing
     * the page and return a FetchMoreResponse, and every method declares internal, API and HTTP
     * exceptions that callers must catch or pass on.
     */
    public interface SaturnApiClient {

        TotalCountInfoJsonData getTotalCountInfo() throws InternalException, ApiException, HttpException;
        List<ClubListJsonData> getClubList() throws InternalException, ApiException, HttpException;
        FetchMoreResponse<TopicListJsonData> getHomeNewTopicList(FetchMoreRequest page) throws InternalException, ApiException, HttpException;
        FetchMoreResponse<TopicListJsonData> getHomeHotTopicList(FetchMoreRequest page) throws InternalException, ApiException, HttpException;
        FetchMoreResponse<TopicListJsonData> getHomeCityTopicList(FetchMoreRequest page) throws InternalException, ApiException, HttpException;
        FetchMoreResponse<TopicListJsonData> getClubTopicList(String clubId, FetchMoreRequest page) throws InternalException, ApiException, HttpException;
        FetchMoreResponse<TopicListJsonData> getDetailHotTopicList(String clubId, FetchMoreRequest page) throws InternalException, ApiException, HttpException;

    }

    /**
     * Each host app carries a short name, a full name and the red-dot type returned by
     * getHomeHotRedDotType. MAI_CHE_BAO_DIAN and JIA_KAO share the same red-dot type.
     */
    public enum App {
        WEI_ZHANG("违章", "全国违章", RedDotType.WEIZHANG_NEW_TOPIC),
        JIA_KAO("驾考", "驾考宝典", RedDotType.JIAKAO_NEW_TOPIC),
        MAI_CHE_BAO_DIAN("买车", "买车宝典", RedDotType.JIAKAO_NEW_TOPIC),
        VENUS("头条", "汽车头条", RedDotType.TOUTIAO_NEW_TOPIC),
        TUFU("屠夫", "屠夫商城", RedDotType.TUFU_NEW_TOPIC);

        private final String name;
        private final String fullName;
        private final RedDotType homeHotRedDotType;

        App(String name, String fullName, RedDotType homeHotRedDotType) {
            this.name = name;
            this.fullName = fullName;
            this.homeHotRedDotType = homeHotRedDotType;
        }

        public String getFullName() {
            return fullName;
        }

        public RedDotType getHomeHotRedDotType() {
            return homeHotRedDotType;
        }

        /**
         * Returns the short name given to the constructor. This is separate from the enum's
         * built-in name(), which returns the constant name such as JIA_KAO.
         */
        public String getName() {
            return name;
        }
    }

}
