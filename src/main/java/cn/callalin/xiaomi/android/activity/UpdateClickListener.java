/*
 * Reads the installed version on the UI thread, then asks the server for the newest one on
 * AppConfig's background executor. The answer is posted back to the UI thread. A failed request
 * shows a failure toast, a newer version opens its url, and otherwise a toast says the app is
 * current.
 */
package cn.callalin.xiaomi.android.activity;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;

import cn.callalin.android.core.api.BaseApi;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.AdCommonUtils;
import cn.callalin.bitauto.utils.Utils;
import cn.callalin.xiaomi.android.wz.util.CityRankUtils;

/**
 * Asks the server for the newest version; a newer one opens its download page, else the app says
 * it is up to date.
 */
final class UpdateClickListener implements View.OnClickListener {

    private final ActivitySetting activity;

    UpdateClickListener(ActivitySetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Read here on the UI thread so the background task only needs the final string.
        final String current = CityRankUtils.getVersionName(activity);
        AppConfig.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject latest;
                try {
                    latest = new VersionApi().latest();
                } catch (Exception e) {
                    latest = null;
                }
                final JSONObject loaded = latest;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded == null) {
                            Toast.makeText(activity, "检查更新失败，请稍后再试", Toast.LENGTH_SHORT).show();
                        } else if (Utils.compareVersion(loaded.getString("versionName"), current) > 0) {
                            AdCommonUtils.openUrl(activity, loaded.getString("url"));
                        } else {
                            Toast.makeText(activity, "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    /** The app's newest version: versionName and its download url. */
    private static class VersionApi extends BaseApi {

        @Override
        protected String getApiHost() {
            return "http://weizhang.api.example";
        }

        @Override
        protected String getSignKey() {
            return "";
        }

        /**
         * Returns the data part of the GET answer, which must carry "versionName" and "url".
         */
        JSONObject latest() throws Exception {
            return httpGet("/api/open/app/version.htm").getData();
        }
    }
}
