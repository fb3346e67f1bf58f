/*
 * Seeds the grouped brand, city and hot brand cache entries from bundled assets of the same names.
 * A boolean pref in the bitauto group records that a seeding pass has run. That pref decides
 * whether the two brand entries are rewritten every time or only when their file is missing.
 * BitautoInitializer.initialize starts this task on a new thread after initialize1 has set
 * PATH_JSON_CACHE.
 */
package cn.callalin.bitauto;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.utils.MiscUtils;
import cn.callalin.android.core.utils.LogUtils;

import java.io.File;

final class CacheSeedTask implements Runnable {

    @Override
    public void run() {
        try {
            // When the pref is false, both brand entries are overwritten from assets; when it is
            // true, they are written only if no file of that name exists in PATH_JSON_CACHE. The
            // city entry is written only when its file is missing.
            if (!MiscUtils.getBooleanPref("bitauto", "v_1.10", false)) {
                BitautoInitializer.copyDataBase(AppConfig.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
            } else {
                Constant.instance();
                if (!new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-grouped-brand").exists()) {
                    BitautoInitializer.copyDataBase(AppConfig.getContext(), "bitauto-get-grouped-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-grouped-brand");
                }
            }
            Constant.instance();
            if (!new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-city").exists()) {
                BitautoInitializer.copyDataBase(AppConfig.getContext(), "bitauto-get-all-city", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-city");
            }
            if (!MiscUtils.getBooleanPref("bitauto", "v_1.10", false)) {
                // The hot brand entry gets a 1-second check interval, so it is due for checking
                // almost at once, unlike the one-day interval of the others.
                BitautoInitializer.copyDataBase(AppConfig.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
            } else {
                if (!new File(Constant.instance().PATH_JSON_CACHE + File.separator + "bitauto-get-all-hot-brand").exists()) {
                    BitautoInitializer.copyDataBase(AppConfig.getContext(), "bitauto-get-all-hot-brand", Constant.instance().PATH_JSON_CACHE, "bitauto-get-all-hot-brand", 1);
                }
            }
            // Set even when a copy failed, because copyDataBase logs and swallows its own errors.
            MiscUtils.putBooleanPref("bitauto", "v_1.10", true);
        } catch (Exception e) {
            LogUtils.d("Exception", e);
        }
    }
}
