/*
 * Reports one PV and one UV analytics event describing how the user came to install a related
 * package. It does this only when the current app is not that package, the version check against
 * 500040000 passes, and the package's channel metadata satisfies ChannelChecker. The event label
 * comes from a rule id looked up under "install", and enterApp picks the label's suffix. Any
 * Throwable along the way is logged and dropped.
 */
package app.news.store;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;
import cn.callalin.android.qichetoutiao.lib.util.EventUtils;
import tools.ChannelChecker;
import cn.callalin.android.moon.MoonManager;
import app.util.Logger2;

public final class InstallStatsRunnable implements Runnable {
    public final boolean enterApp;

    public InstallStatsRunnable(boolean enterApp) {
        this.enterApp = enterApp;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            if (OpenWithToutiaoManager.isToutiaoApp(CallalinConfig.getContext()) || !OpenWithToutiaoManager.isInstalledWithVersion(CallalinConfig.getContext(), 500040000)) {
                return;
            }
            try {
                // Flag 128 is PackageManager.GET_META_DATA, which is needed to fill metaData. A
                // missing package skips the channel check. Null metaData throws here and ends the
                // run through the outer catch.
                PackageInfo packageInfo = CallalinConfig.getContext().getPackageManager().getPackageInfo("cn.callalin.android.qichetoutiao", 128);
                if (!ChannelChecker.isTargetChannel(packageInfo.applicationInfo.metaData.getString("BaiduMobAd_CHANNEL"))) {
                    return;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
            long ruleId = MoonManager.getRuleId(1L, "install");
            String userType = "捆绑ruleId获取失败-安装头条用户-" + OpenWithToutiaoManager.getAppName();
            // Example: ruleId 131 picks the second specific label. An id of 0 or below keeps the
            // fallback label assigned above.
            if (130 == ruleId) {
                userType = "违章版本升级安装头条用户-" + OpenWithToutiaoManager.getAppName();
            } else if (131 == ruleId) {
                userType = "违章快捷方式安装头条用户-" + OpenWithToutiaoManager.getAppName();
            } else if (132 == ruleId) {
                userType = "违章通知栏安装头条用户-" + OpenWithToutiaoManager.getAppName();
            } else if (ruleId > 0) {
                userType = "捆绑安装头条用户-" + OpenWithToutiaoManager.getAppName();
            }
            String eventName = userType + (this.enterApp ? "-进入APP" : "-进入查询");
            EventUtils.onEvent(eventName + "-PV");
            EventUtils.onUniqueEvent(eventName + "-UV");
        } catch (Throwable e) {
            Logger2.d("QicheConfig", e.getLocalizedMessage());
        }
    }
}
