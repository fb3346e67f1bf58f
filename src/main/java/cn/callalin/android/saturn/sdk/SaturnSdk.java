/*
 * A process-wide singleton that holds the community module's settings, start options, login state
 * and a small API client. Config is the only replaceable part. Options, Account and ApiClient are
 * single final instances whose fields callers change in place. getAccount refreshes the login flag
 * from the account manager on every call.
 */
package cn.callalin.android.saturn.sdk;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.saturn.api.SaturnBaseApi;
import cn.callalin.android.saturn.sdk.provider.CityProvider;
import cn.callalin.android.saturn.sdk.provider.SchoolProvider;

/**
 * The community module as the host app sets it up: the settings its pages read (Config), how it
 * was started (Options) and whether a user is logged in (Account). The host replaces the config
 * with setConfig before it opens a community page; the defaults serve a plain start.
 */
public class SaturnSdk {

    private static final SaturnSdk INSTANCE = new SaturnSdk();

    /**
     * Not final, so setConfig can swap the whole object; callers that kept the old Config keep
     * seeing its values.
     */
    private Config config = new Config();
    private final Options options = new Options();
    private final Account account = new Account();
    private final ApiClient apiClient = new ApiClient();

    public static SaturnSdk getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    /**
     * There is no null check, so passing null makes getConfig return null.
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    public Options getOptions() {
        return options;
    }

    /** Whether a user is logged in, as the app's account holds it when asked. */
    public Account getAccount() {
        // Written into the one shared Account on each call, so every caller holds the same object
        // and sees the latest refresh.
        account.loggedIn = AccountManager.getInstance().isLogin();
        return account;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    public static class Config {
        public String appName = "weizhang";
        /** Statistics name of the community pages and of the home page. */
        public String statName = "社区";
        public String homeStatName = "社区首页";
        /** The ask (questions) club: id, name and the title of its page. */
        public int askClubId = 0;
        public String askClubName = "问答";
        public String askClubTitle = "问答";
        /** Protocol a page opens on back when it was started from outside; null stays in the app. */
        public String backProtocol;
        /**
         * Chat starts off and the channel entrance starts on until the host changes them.
         */
        public boolean chatEnabled = false;
        public boolean channelEntranceEnabled = true;
        /** The club of a new topic cannot be changed once chosen. */
        public boolean clubChooseLocked = false;
        /** Replies of a topic come newest first. */
        public boolean defaultDescComment = false;
        public boolean showSearch = true;
        /** A gif resource shown while loading; 0 shows the plain loading view. */
        public int loadingGifResId = 0;
        /**
         * Both providers stay null unless the host assigns them.
         */
        public CityProvider cityProvider;
        public SchoolProvider schoolProvider;
    }

    public static class Options {
        /** The community page was started straight from outside the app, not from its home. */
        public boolean directStart = false;
    }

    public static class Account {
        public boolean loggedIn = false;
    }

    /** The community server for callers outside the module: GETs a url and reads its data. */
    public static class ApiClient extends SaturnBaseApi {
        /**
         * A thin public wrapper over the base API's httpGetData; its three exception types pass
         * through to the caller.
         */
        public <T> T httpGet(String url, Class<T> clazz) throws InternalException, ApiException, HttpException {
            return httpGetData(url, clazz);
        }
    }
}
