/*
 * Serves as the public entry point for ads: a lazily created singleton whose load, debug and
 * click-rate calls go to one AdManagerDelegate and whose preload settings go to ResourceManager.
 * The first getInstance call runs doInit, which creates the instance and delegate, registers event
 * handlers, then starts resources and domain loading, the debug set-up, the egg page route and a
 * background AdvertConfig call. Instance methods use the static delegate, so they can only be
 * reached after getInstance. The static loadGlideAd overloads call AdManagerDelegate directly and
 * do not trigger initialization.
 */
package cn.callalin.android.sdk.advert.ad;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;

import cn.callalin.android.core.activity.PageNavigator;
import cn.callalin.android.core.activity.RedirectUtils;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;
import cn.callalin.android.sdk.advert.db.utils.AdvertDbUtils;
import cn.callalin.android.sdk.advert.egg.Egg;
import cn.callalin.android.sdk.advert.event.handler.EventHandlerProvider;
import cn.callalin.android.sdk.advert.utils.AdLogger;
import cn.callalin.android.sdk.advert.utils.AdOptionsUtils;
import ad.stats.AdvertConfig;

import java.util.List;

import advert.debug.DebugPanelInitializer;

/**
 * 广告管理器
 *
 */
public class AdManager {

    /**
     * Set once by doInit and never cleared.
     */
    private static volatile AdManager instance;
    /**
     * Set in doInit together with instance, so the two checks in getInstance agree once init has
     * run.
     */
    private static boolean initialized;// 是否已初始化
    /**
     * Only initForeground reads or sets this flag.
     */
    private static boolean initForeground;
    private static boolean initBackground;
    /**
     * Shared by every instance method; doInit creates it before initialized is set.
     */
    private static AdManagerDelegate delegate;

    public static final int AD_VER = 3;

    private AdManager() {}

    /**
     * 获取Application上下文
     */
    public static Application getContext() {
        return (Application) CallalinConfig.getContext();
    }

    public static synchronized void initForeground() {
        if (!initForeground) {
            initForeground = true;
        }
    }

    public static synchronized void initBackground() {
        if (!initBackground) {
            initBackground = true;
            // Runs once, on the calling thread; initOthers makes the same call on CallalinConfig's
            // executor, so it can run twice in one process.
            AdvertConfig.INSTANCE.getProgress();
        }
    }

    private static synchronized AdManager doInit() {
        // The null check stops a later caller from recreating the delegate or registering the
        // event handlers a second time.
        if (instance == null) {
            instance = new AdManager();
            delegate = new AdManagerDelegate();
            AdLogger.i("Init success.");
            EventHandlerProvider.getInstance().register();
            initialized = true;
            initOthers();
        }
        return instance;
    }

    /**
     * 获取广告管理类实例
     */
    public static synchronized AdManager getInstance() {
        if (!hadInit() || instance == null) {
            doInit();
        }
        return instance;
    }

    private static void initOthers() {
        ResourceManager.getInstance().init();
        ResourceManager.getInstance().quickCheck();

        AdDomainManager.loadDomain();
        // 调试模式下登记广告位黑名单检查
        DebugPanelInitializer debugPanelInitializer = DebugPanelInitializer.INSTANCE;
        // 注册彩蛋页面的跳转处理
        RedirectUtils.register("http://advert.nav.callalin.cn/egg", new PageNavigator.UrlHandler() {
            @Override
            public boolean start(Context ctx, String urlString) {
                // The boolean from showFor is returned as the handler's result for this URL.
                return new Egg(null, null, null).showFor();
            }
        });

        // Handed to CallalinConfig's executor so that doInit, and with it getInstance, does not
        // wait for this call.
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                AdvertConfig.INSTANCE.getProgress();
            }
        });
    }

    /**
     * Forgets when each ad item was last viewed and clicked, so the show rules start over (debug
     * panel).
     */
    public void reset() {
        AdvertDbUtils.clearAdItemData();
    }

    /**
     * 添加包预加载列表
     *
     * @param packageId 包ID
     */
    public void addToPreload(long packageId) {
        ResourceManager.getInstance().addToPreload(packageId);
    }

    /**
     * 设置预加载间隔时间
     *
     * @param checkDuration 间隔时间
     */
    public void setPreloadCheckDuration(int checkDuration) {
        ResourceManager.getInstance().setPreloadCheckDuration(checkDuration);
    }

    /**
     * 获取预加载间隔时间
     *
     * @return 间隔时间
     */
    public int getPreloadCheckDuration() {
        return ResourceManager.getInstance().getPreloadCheckDuration();
    }

    /**
     * 是否已经初始化
     *
     * @return true：已初始化，false：未初始化
     */
    private static boolean hadInit() {
        return initialized;
    }

    /**
     * 加载广告
     *
     * @param adView   广告视图
     * @param adOption 广告选项
     * @param listener 加载监听器
     */
    public synchronized <T extends AdListener> void loadAd(final AdView adView, final AdOptions adOption, final T listener) {
        // Like the other synchronized overloads, this holds the AdManager monitor for the whole
        // delegate call, so concurrent loadAd calls run one at a time.
        delegate.loadAd(adView, adOption, listener);
    }

    /**
     * 加载广告
     *
     * @param adOption 广告选项
     * @param listener 广告监听器
     */
    @Deprecated
    public synchronized <T extends AdListener> void loadAd(final AdOptions adOption, final T listener) {
        delegate.loadAd(false, adOption, listener);
    }

    /**
     * 加载广告并返回广告视图
     *
     * @param create   广告创建标志
     * @param adOption 广告选项
     * @param listener 广告加载监听器
     */
    @Deprecated
    public synchronized <T extends AdListener> AdView loadAd(final boolean create, final AdOptions adOption, final T listener) {
        return delegate.loadAd(create, adOption, listener);
    }

    /**
     * 在Fragment中加载广告
     *
     * @param fragment  Fragment对象
     * @param adOptions 广告配置项
     * @param listener  广告监听器
     */
    public synchronized <T extends AdListener> AdView loadAd(final Fragment fragment, final AdOptions adOptions, final T listener) {
        // Each host overload puts its host in a fixed AdContext slot (Activity first, then
        // framework Fragment, then support Fragment) and passes create=false.
        return loadAd(new AdContext(null, fragment, null), false, adOptions, listener);
    }

    /**
     * 在Fragment中加载广告
     *
     * @param fragment  Fragment对象
     * @param adOptions 广告配置
     * @param listener  广告加载监听器
     */
    public synchronized <T extends AdListener> AdView loadAd(final android.support.v4.app.Fragment fragment, final AdOptions adOptions, final T listener) {
        return loadAd(new AdContext(null, null, fragment), false, adOptions, listener);
    }

    /**
     * 在Activity中加载广告
     *
     * @param dom       宿主Activity
     * @param adOptions 广告配置项
     * @param listener  广告监听器
     */
    public synchronized <T extends AdListener> AdView loadAd(final Activity dom, final AdOptions adOptions, final T listener) {
        return loadAd(new AdContext(dom, null, null), false, adOptions, listener);
    }

    /**
     * 在宿主中加载广告
     *
     * @param adContext 宿主上下文
     * @param create    广告创建标志
     * @param adOptions 广告配置项
     * @param listener  广告监听器
     */
    public synchronized <T extends AdListener> AdView loadAd(final AdContext adContext, final boolean create, final AdOptions adOptions, final T listener) {
        return delegate.loadAd(adContext, create, adOptions, listener);
    }

    public synchronized void loadAd(final AdOptions adOption, final AdDataListener listener) {
        delegate.loadAd(adOption, listener);
    }

    public synchronized <T extends AdListener> void loadAd(AdView adView, Ad ad, AdOptions adOption, T listener) {
        delegate.loadAd(adView, ad, adOption, listener);
    }

    /**
     * Not synchronized, unlike loadAd, so this blocking load does not hold the manager monitor and
     * other threads can still call loadAd.
     */
    public AdResult loadAdSync(AdView adView, AdOptions adOption, AdActionListener listener) throws Throwable {
        return delegate.loadAdSync(adView, adOption, listener);
    }

    public AdResult loadAdSync(AdOptions adOption) throws Throwable {
        return delegate.loadAdSync(adOption);
    }

    /**
     * Static and goes straight to AdManagerDelegate without calling getInstance, so it does not
     * start initialization.
     */
    public static void loadGlideAd(Activity activity, AdOptions adOptions, int adId) {
        AdManagerDelegate.loadGlideAd(activity, adOptions, adId);
    }

    public static void loadGlideAd(Activity activity, List<AdItemHandler> handlers) {
        AdManagerDelegate.loadGlideAd(activity, handlers);
    }

    public static void loadGlideAd(Activity activity, Ad ad) {
        AdManagerDelegate.loadGlideAd(activity, ad);
    }

    /**
     * 展示广告详情信息窗口
     *
     * @param option      广告选项
     * @param ad          广告对象
     * @param adItemModel 广告选中项
     */
    public void showDebugDialog(AdOptions option, Ad ad, AdItem adItemModel) {
        delegate.showDebugDialog(option, ad, adItemModel);
    }

    public boolean triggerErrorClickRate(AdItemHandler adItemHandler) {
        return delegate.triggerErrorClickRate(adItemHandler);
    }

    public boolean triggerErrorClickRate(AdItem adItemModel) {
        return delegate.triggerErrorClickRate(adItemModel);
    }

    public void copyAdOption(AdOption source, AdOption target) {
        AdOptionsUtils.copyAdOption(source, target);
    }

    /**
     * Plain mutable holder; both fields stay null until their setters are called.
     */
    public static class AdResult {
        private Ad                     ad;
        private List<AdItemHandler> adItemHandlers;

        public Ad getAd() {
            return ad;
        }

        public void setAd(Ad ad) {
            this.ad = ad;
        }

        public List<AdItemHandler> getAdItemHandlers() {
            return adItemHandlers;
        }

        public void setAdItemHandlers(List<AdItemHandler> adItemHandlers) {
            this.adItemHandlers = adItemHandlers;
        }
    }
}
