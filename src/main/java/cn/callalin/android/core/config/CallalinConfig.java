/*
 * Keeps the process-wide framework state in statics: the bound application, a weak reference to
 * the last created or resumed activity, a cached thread pool, a lazily made main-looper handler
 * and a lazily configured image loader. init must run before the context, package name, broadcast
 * managers or image loader are asked for, since they all read the application field. The activity
 * reference follows the lifecycle callbacks that init registers.
 */
package cn.callalin.android.core.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.core.http.RequestClient;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Process-wide settings and services of the framework: the application context, the activity in
 * front, the background executor, the UI thread handler, the local broadcast manager and the
 * image loader. {@link CallalinApplication} initialises it at start.
 */
public class CallalinConfig {
    private static Application application;
    /**
     * Weak so a finished activity can still be collected; null before init, after a rebind, or
     * once the recorded activity is destroyed.
     */
    private static WeakReference<Activity> currentActivity;
    /**
     * A cached pool starts a new thread when all are busy and reuses idle ones, with no bound on
     * their count.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static Handler uiHandler;

    protected CallalinConfig() {
    }

    /**
     * Binds the framework to the application and follows its activities.
     */
    public static synchronized void init(Application app) {
        // Every activity's interceptor calls init after super.onCreate, so returning for the same
        // application keeps the callbacks registered once; a different application replaces the
        // field and forgets the old activity.
        if (application == app) {
            return;
        }
        application = app;
        currentActivity = null;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // When init first runs from an activity's own onCreate, this callback is missed
                // for that activity, but onActivityResumed records it shortly after.
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears only when the destroyed activity is the recorded one, so destroying a
                // background activity leaves the front one in place.
                if (currentActivity != null && currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    /**
     * Both context getters give the bound application, and null until init has run.
     */
    public static Context getContext() {
        return application;
    }

    public static Context getApplicationContext() {
        return application;
    }

    public static String getPackageName() {
        return application.getPackageName();
    }

    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * False before init; otherwise follows the debuggable flag of the installed app.
     */
    public static boolean isDebug() {
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static <T> Future<T> submit(Callable<T> callable) {
        return EXECUTOR.submit(callable);
    }

    private static synchronized Handler getUiHandler() {
        if (uiHandler == null) {
            // Made lazily under the class lock so only one handler is built; it posts to the main
            // looper whatever thread asks.
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static void postOnUiThread(Runnable runnable) {
        getUiHandler().post(runnable);
    }

    public static void postOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        getUiHandler().postDelayed(runnable, delayMillis);
    }

    /**
     * Same as postOnUiThreadDelayed: the runnable runs on the main thread, not on the executor.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        postOnUiThreadDelayed(runnable, delayMillis);
    }

    public static LocalBroadcastManager getLocalBroadcastManager() {
        return LocalBroadcastManager.getInstance(application);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return getLocalBroadcastManager();
    }

    public static LocalBroadcastManager getBroadcastSender() {
        return getLocalBroadcastManager();
    }

    /** The image loader; its images are fetched from the server of the RequestClient setting. */
    public static synchronized ImageLoader getImageLoader() {
        ImageLoader imageLoader = ImageLoader.getInstance();
        // The check and the init happen under the class lock, so the global loader is configured
        // only once; a loader already set up elsewhere is returned as it is.
        if (!imageLoader.isInited()) {
            imageLoader.init(new ImageLoaderConfiguration.Builder(application)
                    .imageDownloader(new BaseImageDownloader(application) {
                        @Override
                        protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                            // Each image url goes through RequestClient.toServer before the
                            // connection is opened.
                            return super.createConnection(RequestClient.toServer(url), extra);
                        }
                    })
                    .build());
        }
        return imageLoader;
    }
}
