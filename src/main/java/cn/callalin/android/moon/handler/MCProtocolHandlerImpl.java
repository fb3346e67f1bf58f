/*
 * Decides how to open an app requested over the mc-protocol and starts the matching Intent, using
 * the MoonManager passed to the constructor as its only state. dispatchProtocol is the entry
 * point: requests that name a package, a signature and a positive app id go to a ProtocolOpenTask
 * run through CallalinConfig.execute, and all other requests go straight to openWebView.
 */
package cn.callalin.android.moon.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.callalin.android.core.activity.HTML5WebView;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.moon.entity.App;
import cn.callalin.android.moon.entity.AppInfo;
import cn.callalin.android.moon.support.mcprotocol.McProtocolParams;
import cn.callalin.android.moon.utils.ApkInfoReader;
import cn.callalin.android.moon.utils.AppUtils;

public class MCProtocolHandlerImpl implements ProtocolHandler {

    final MoonManager appManager;

    public MCProtocolHandlerImpl(MoonManager appManager) {
        this.appManager = appManager;
    }

    // 解析应用的打开状态：应用打开(0) | 打开H5页面(1) | 下载并安装(2)，参数无效时为 -1
    @Override
    public int resolveOpenState(Context context, McProtocolParams params) {
        // Invalid means a null params object, an appId of 0 or an empty packageName; in that case
        // nothing is looked up or launched.
        if (params == null || params.appId == 0 || TextUtils.isEmpty(params.packageName)) {
            LogUtils.w("Moon", "mc-protocol ca-params is invalid!");
            return -1;
        }

        App app = appManager.findApp(params.appId);
        if (app != null) {
            // Resolving has a side effect: for an installed app the launch is tried here, and 0 is
            // returned only if it succeeds. A failed launch falls through to the download check.
            if (app.isInstalled() && AppUtils.launchApp(context, app)) {
                return 0;
            }
            if (app.isDownloaded() && AppUtils.isApkValid(app)) {
                // 用于版本对比，需要已下载安装包的版本信息
                String apkPath = app.getAppPath();

                ApkInfoReader reader = new ApkInfoReader(context);
                AppInfo appInfo = reader.readApkInfo(apkPath);
                if (appInfo != null) {
                    String appVersion = appInfo.versionName;
                    int compareResult = AppUtils.compareVersion(appVersion, params.appVersion);
                    // Returns 2 when compareVersion gives zero or more for the downloaded apk's
                    // versionName against params.appVersion; a negative result falls through to 1.
                    if (compareResult >= 0) {
                        return 2;
                    }
                } else {
                    // An apk whose info can't be read still counts as installable, so 2 is
                    // returned without any version check.
                    return 2;
                }
            }
        } else {
            // With no MoonManager record, the package name alone is tried as an already installed
            // app; if that fails the result is 1.
            if (AppUtils.launchInstalledPackage(context, params.packageName)) {
                return 0;
            }
        }

        return 1;
    }

    @Override
    public boolean isAppUsable(Context context, long appId, long reqAppVersion) {
        App app = appManager.findApp(appId);
        // An unknown id gives false; otherwise the result depends on isAppAvailable for the app's
        // package, path, id and the required version.
        return app != null && appManager.isAppAvailable(app.getPackageName(), app.getAppPath(), app.getAppId(), reqAppVersion);
    }

    // 启动应用
    @Override
    public boolean launchAppIntent(Context context, String appPackage, String appSign, String appEntrance,
                                   String extraParams) {
        boolean ret = false;
        if (!TextUtils.isEmpty(appPackage)) {
            // Without both an entrance action and extra params, the package is simply launched.
            if (TextUtils.isEmpty(appEntrance) || TextUtils.isEmpty(extraParams)) {
                ret = AppUtils.launchPackage(context, appPackage);
            } else {
                try {
                    if (AppUtils.checkAppInstalled(context, appPackage, appSign)) {
                        Intent intent = new Intent(appEntrance);
                        intent.setPackage(appPackage);
                        intent.putExtra("baseURL", extraParams);
                        // NEW_TASK is needed because the context may not be an Activity. The
                        // entrance is the Intent action, limited to appPackage, with extraParams
                        // passed as baseURL.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ret = true;
                    } else {
                        ret = AppUtils.launchPackage(context, appPackage);
                    }
                } catch (Exception e) {
                    // Any failure while checking or starting the entrance Intent falls back to a
                    // plain launch, so a non-empty package always gets one launch attempt.
                    ret = AppUtils.launchPackage(context, appPackage);
                }
            }
        }
        return ret;
    }

    @Override
    public void dispatchProtocol(Context context, long appId, long cbAppMinVersion, String appPackage, String appSign,
                                 String entronRandactivity, String extra) {
        if (TextUtils.isEmpty(extra)) {
            return;
        }

        // 应用探测在后台线程中进行
        if (!TextUtils.isEmpty(appPackage) && !TextUtils.isEmpty(appSign) && appId > 0) {
            // The lookup and launch run off the UI thread inside ProtocolOpenTask, which gets this
            // handler along with every request field.
            ProtocolOpenTask task = new ProtocolOpenTask(this, context, appPackage, entronRandactivity, appId, cbAppMinVersion, appSign, extra);
            CallalinConfig.execute(task);
        } else {
            openWebView(context, extra);
        }
    }

    public void openWebView(Context context, String extra) {
        if (!TextUtils.isEmpty(extra)) {
            try {
                // Opens extra as baseURL in HTML5WebView with progress shown; a failure to start
                // it is only logged.
                Intent javascriptEventIntent = new Intent(context, HTML5WebView.class);
                javascriptEventIntent.putExtra("baseURL", extra);
                javascriptEventIntent.putExtra("useHashConnectParams", false);
                javascriptEventIntent.putExtra("defaultTitle", "");
                javascriptEventIntent.putExtra("showProgress", true);
                javascriptEventIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(javascriptEventIntent);
            } catch (Exception e) {
                LogUtils.e("Moon", e);
            }
        }
    }

    public static class InvisibleActivity extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Posts DelayedLaunchRunnable with this activity, to run 100 ms after creation.
            UiThreadUtils.postDelayed(new DelayedLaunchRunnable(this), 100L);
        }
    }
}
