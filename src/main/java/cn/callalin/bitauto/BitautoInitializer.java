/*
 * Sets the module up once per process. initialize fills Constant with server addresses, the
 * version and cache folders, builds two shared image display options, seeds bundled JSON into the
 * cache on a new thread, creates the Jupiter event manager and registers
 * BitAutoActivityStarterActivity with the application. The static fields here are shared state, so
 * initialize must run before anything reads Constant's paths or the image options. copyDataBase
 * writes an asset's JSON as a cache entry, loadMainBaseData and updateAllRecommend hand network
 * work to AppConfig's executor, and the two account getters read the current user on each call.
 */
package cn.callalin.bitauto;

import android.content.Context;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheMode;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.CacheConfig;
import cn.callalin.android.core.api.cache.impl.FileCache;
import cn.callalin.android.core.api.cache.CacheFileUtils;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.config.CallalinApplication;
import cn.callalin.android.core.user.AppUserUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.ParamRegistry;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.jupiter.JupiterClient;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.bitauto.area.BitAutoAreaManager;
import cn.callalin.bitauto.jupiter.LocalJupiterStorage;
import cn.callalin.bitauto.jupiter.handler.AskPriceHandler;
import cn.callalin.bitauto.jupiter.handler.CommitUserInfoHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteBrandHandler;
import cn.callalin.bitauto.jupiter.handler.FavoriteLevelHandler;
import cn.callalin.bitauto.jupiter.handler.FavoritePriceHandler;
import cn.callalin.bitauto.jupiter.handler.UseMoreThan3DayHandler;
import cn.callalin.bitauto.sharepref.UserInfoPrefs;
import cn.callalin.drunkremind.android.lib.DrunkRemindInitializer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class BitautoInitializer {

    public static DisplayImageOptions displayImageOptionsScale;
    public static DisplayImageOptions displayImageOptions;

    /**
     * Set only at the end of initialize, so a call that throws midway leaves it false and the next
     * call runs every step again.
     */
    private static boolean initialized = false;
    private static JupiterManager jupiterManager;

    static {
        Constant.instance().cacheConfig = CacheConfig.createDefault();
    }

	public static synchronized void initialize() {
        // The class lock and this flag together make repeated or concurrent calls do the work only
        // once.
        if (!initialized) {
            // Must come first because CacheSeedTask reads PATH_JSON_CACHE, which initialize1 sets.
            BitautoInitializer.initialize1();
            // Called here so the area manager exists before the later steps run; the returned
            // instance is not kept.
            BitAutoAreaManager.getInstance();
            // Uses the same placeholder drawable for loading, an empty URI and failure, with
            // memory and disk caching on.
            displayImageOptions = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.bitauto__img_03)
                        .showImageForEmptyUri(R.drawable.bitauto__img_03)
                        .showImageOnFail(R.drawable.bitauto__img_03)
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .build();
            ScaleBitmapProcessor scaleBitmapProcessor = new ScaleBitmapProcessor();
            // Matches displayImageOptions except that each bitmap is passed through
            // ScaleBitmapProcessor, which squares it to 50 dip.
            displayImageOptionsScale = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.bitauto__img_03)
                    .showImageForEmptyUri(R.drawable.bitauto__img_03)
                    .showImageOnFail(R.drawable.bitauto__img_03)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .preProcessor(scaleBitmapProcessor)
                    .build();

            // Seeding runs off the calling thread, so initialize returns without waiting for the
            // asset reads and cache writes.
            new Thread(new CacheSeedTask()).start();

            // Always rebuilds the manager, replacing any instance that getJupiterManager created
            // earlier.
            initialJupiter();
            // The application context is cast to CallalinApplication, so a host whose application
            // is of another type fails here with ClassCastException.
            BitAutoActivityStarterActivity.register((CallalinApplication) AppConfig.getContext());
            DrunkRemindInitializer.init(AppConfig.getContext());
            initialized = true;
        }
	}

    /**
     * Creates the "yiche" manager over one LocalJupiterStorage instance, which is also passed to
     * all six handlers. It then sets the client's auth token from the current account, which is
     * null when nobody is signed in.
     */
    private static void initialJupiter() {
        // 提供 jupiterManager 实例
        LocalJupiterStorage localJupiterStorage = new LocalJupiterStorage();
        // Each event path is paired with a readable label, and the manager is created from this
        // config only after all five are added.
        cn.callalin.android.jupiter.config.EventConfig eventConfig = new cn.callalin.android.jupiter.config.EventConfig();
        eventConfig.registerEvent("/event/yiche/ask_price", "询价事件");
        eventConfig.registerEvent("/event/yiche/commit_user_info", "提交用户信息事件");
        eventConfig.registerEvent("/event/yiche/look_over_carSerial_event", "查看车系事件");
        eventConfig.registerEvent("/event/yiche/look_over_carType_event", "查看车型事件");
        eventConfig.registerEvent("/event/yiche/user_product", "使用产品事件");
        JupiterClient jupiterClient = JupiterClient.getInstance();
        jupiterManager = jupiterClient.createManager("yiche", localJupiterStorage, eventConfig);
        jupiterManager.addHandler(new AskPriceHandler(localJupiterStorage));
        jupiterManager.addHandler(new CommitUserInfoHandler(localJupiterStorage));
        jupiterManager.addHandler(new FavoriteBrandHandler(localJupiterStorage));
        jupiterManager.addHandler(new FavoriteLevelHandler(localJupiterStorage));
        jupiterManager.addHandler(new FavoritePriceHandler(localJupiterStorage));
        jupiterManager.addHandler(new UseMoreThan3DayHandler(localJupiterStorage));
        LogUtils.i("jupiter", "appuser : " + AppUserUtils.getAppuser());
        // The token is set on every call, so re-creating the manager also refreshes it from the
        // current account.
        jupiterClient.setAuthToken(getAuthToken());
    }

    /**
     * Both getters ask AccountManager for the current user on each call and return null when there
     * is none, so callers must handle null.
     */
    public static String getAuthToken() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null ? null : authUser.getAuthToken();
    }

    public static String getCallalinId() {
        AuthUser authUser = AccountManager.getInstance().getCurrentUser();
        return authUser == null ? null : authUser.getCallalinId();
    }

    /**
     * Built during class initialization. Because it is typed as BitautoInitializer,
     * YCBitautoInitializer has to extend this class.
     */
    private static final BitautoInitializer api = new YCBitautoInitializer();

    /**
     * The module's initializer for the app it runs in, with the pages it opens for its host.
     */
    public static BitautoInitializer getApi() {
        return api;
    }

    /**
     * Lazy fallback for callers that arrive before initialize; initialize later calls
     * initialJupiter again and swaps in a new manager.
     */
    public static JupiterManager getJupiterManager() {
        if (jupiterManager == null) {
            initialJupiter();
        }
        return jupiterManager;
    }

	/**
	 * Copies server addresses, the module version and two cache folder paths into shared static
	 * fields, then registers request parameters that read them.
	 */
	private static void initialize1() {
		Constant.instance().API_SERVER = AppConfig.getContext().getString(R.string.bitauto__api_server);
		Constant.instance().API_SERVER_ERSHOUCHE = AppConfig.getContext().getString(R.string.bitauto__api_server_ershouche);
		cn.callalin.bitauto.api.base.BitautoSourceBaseApi.bitAutoApiServer = AppConfig.getContext().getString(R.string.bitauto__api_server_partner);
		cn.callalin.bitauto.api.base.BitautoSourceBaseApi.bitAutoApiServer35 = AppConfig.getContext().getString(R.string.bitauto__api_server_partner_cdn);
		// Copied from BitautoSourceBaseApi, so these two lines must stay below the two assignments
		// above them.
		cn.callalin.bitauto.api.BitAutoApiUrl.bitAutoApiServer = cn.callalin.bitauto.api.base.BitautoSourceBaseApi.bitAutoApiServer;
		cn.callalin.bitauto.api.BitAutoApiUrl.bitAutoApiServer35 = cn.callalin.bitauto.api.base.BitautoSourceBaseApi.bitAutoApiServer35;
		String version = "";
		try {
			// The resource is looked up by name rather than through R, so a host without a
			// bitauto__version string gets id 0 and the version stays empty.
			int id = AppConfig.getContext().getResources().getIdentifier("bitauto__version", "string", AppConfig.getContext().getPackageName());
			if (id > 0) {
				version = AppConfig.getContext().getResources().getString(id);
			}
		} catch (Exception e) {
			// Any lookup failure is logged and the empty version is kept.
			LogUtils.w("alex", null, e);
		}
		Constant.instance().BITAUTO_VERSION = version;

		// Both folders sit under the cache directory that StorageUtils picks. Each path is stored
		// in Constant every time, and the folder is created only when it is missing.
		File cacheFile = StorageUtils.getCacheDirectory(AppConfig.getContext());
		File imgDir = new File(cacheFile.getAbsolutePath() + File.separator + "img");
		Constant.instance().PATH_IMG_CACHE = imgDir.getAbsolutePath();
		if (!imgDir.exists()) {
			imgDir.mkdirs();
		}
		File jsonDir = new File(cacheFile.getAbsolutePath() + File.separator + "json");
		Constant.instance().PATH_JSON_CACHE = jsonDir.getAbsolutePath();
		if (!jsonDir.exists()) {
			jsonDir.mkdirs();
		}

		// The providers read Constant on each getValue call, so later changes to those fields show
		// up in requests.
		ParamRegistry.register("interface_version", new InterfaceVersionProvider());
		ParamRegistry.register("bitauto_version", new BitautoVersionProvider());

	}

    /**
     * Joins every line of an asset without line breaks, which keeps JSON intact. On any failure it
     * logs and returns whatever was read so far, possibly an empty string.
     */
    private static String readFromAssetFile(Context context, String filePath) {
        InputStream is = null;
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
        	is = context.getAssets().open(filePath);
        	bufferedReader = new BufferedReader(new InputStreamReader(is));
        	String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
        	LogUtils.d("Exception", e);
        } finally {
            // The reader is closed before the stream it wraps, and both closes run even after an
            // exception.
            ScreenUtils.close(bufferedReader);
            ScreenUtils.close(is);
        }
        return sb.toString();
    }

    /**
     * Reads the asset oldFileName, parses it as a JSON object and stores it as a cache entry under
     * newFileName in the file cache rooted at CacheFileUtils' directory. Parse or store errors are
     * logged and swallowed.
     */
    static void copyDataBase(Context context, String oldFileName, String newDataBasePath, String newFileName) throws IOException {
        String json = readFromAssetFile(context, oldFileName);
        try {
            JSONObject jo = JSON.parseObject(json);
            ApiResponse response = new ApiResponse(jo);
            // The lifetime comes from ForeverCacheTime and the check interval from DayCheckTime.
            // The key provider ignores its argument, so the entry lands under newFileName.
            CacheConfig cacheConfig = new CacheConfig.Builder().cacheTimeProvider(new ForeverCacheTime())
                    .checkTimeProvider(new DayCheckTime())
                    .cacheKeyProvider(new StoreCacheKey(newFileName))
                    .cacheStorage(new FileCache.Builder().cacheDir(CacheFileUtils.getCacheDirectory(AppConfig.getContext()).getAbsolutePath()).build())
                    .cacheMode(CacheMode.AUTO)
                    .forceSave(true).build();
            long now = System.currentTimeMillis();
            CacheEntry apiCacheEntry = new CacheEntry();
            apiCacheEntry.setApiResponse(response);
            
            // Provider values are seconds turned into absolute millisecond times. With
            // Integer.MAX_VALUE the expiry is now + 2,147,483,647,000 ms, about 68 years, and the
            // long cast keeps that product from overflowing an int.
            int cacheTime = cacheConfig.getCacheTimeProvider().getCacheTime(response);
            apiCacheEntry.setCacheTime(((long) cacheTime * 1000L) + now);
            int checkTime = cacheConfig.getCheckTimeProvider().getCheckTime(response);
            // The 86400 from DayCheckTime makes the check time now + 86,400,000 ms, one day ahead.
            apiCacheEntry.setCheckTime(now + ((long) checkTime * 1000L));
            // The key passed here, newFileName, is the same string that StoreCacheKey returns.
            cacheConfig.putCache(newFileName, apiCacheEntry);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }

    /**
     * Same as the overload above except that the check interval is duration seconds; CacheSeedTask
     * passes 1, which gives a check time of now + 1000 ms.
     */
    static void copyDataBase(Context context, String oldFileName, String newDataBasePath, String newFileName, int duration) throws IOException {
        String json = readFromAssetFile(context, oldFileName);
        try {
            JSONObject jo = JSON.parseObject(json);
            ApiResponse response = new ApiResponse(jo);
            CacheConfig cacheConfig = new CacheConfig.Builder().cacheTimeProvider(new ForeverCacheTimeAlt())
            		.checkTimeProvider(new FixedCheckTime(duration))
                    .cacheKeyProvider(new StoreCacheKeyAlt(newFileName))
                    .cacheStorage(new FileCache.Builder().cacheDir(CacheFileUtils.getCacheDirectory(AppConfig.getContext()).getAbsolutePath()).build())
                    .cacheMode(CacheMode.AUTO).forceSave(true).build();
            long now = System.currentTimeMillis();
            CacheEntry apiCacheEntry = new CacheEntry();
            apiCacheEntry.setApiResponse(response);
            
            int cacheTime = cacheConfig.getCacheTimeProvider().getCacheTime(response);
            apiCacheEntry.setCacheTime(((long) cacheTime * 1000L) + now);
            int checkTime = cacheConfig.getCheckTimeProvider().getCheckTime(response);
            apiCacheEntry.setCheckTime(now + ((long) checkTime * 1000L));
            cacheConfig.putCache(newFileName, apiCacheEntry);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }

    /**
     * Only the hand-off to AppConfig's executor runs under the class lock; the download in
     * BrandDataLoader runs later on another thread.
     */
    public static synchronized void loadMainBaseData() {
        AppConfig.execute(new BrandDataLoader());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The prefs object is built on the calling thread and handed to RecommendUpdater, which reads
     * and writes it on the executor thread.
     */
    public static void updateAllRecommend() {
        final UserInfoPrefs userInfoPrefs = new UserInfoPrefs(AppConfig.getContext());
        AppConfig.execute(new RecommendUpdater(userInfoPrefs));
    }
}
