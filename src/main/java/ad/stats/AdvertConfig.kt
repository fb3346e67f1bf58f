/*
 * Serves advert tuning values (a tolerance rate, an image-text threshold, a download keep time and
 * a test-drive tab flag) read from the "advert_config" JSON held by the remote config store. Each
 * getter returns its cached field once it is positive and otherwise calls loadConfig, which parses
 * on the task executor, so the call that triggers a load still returns the old value, or the
 * default for the download time. The init block starts one such load in the background.
 */
package ad.stats

import cn.callalin.android.core.config.RemoteConfigManager as PreferenceStore
import core.AdContext
import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.StringUtils
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY)
object AdvertConfig : AdStats {

    /**
     * Values at or below zero count as not loaded, so every getter call triggers loadConfig again
     * until a positive value arrives.
     */
    private var toleranceRate: Float = -1.0F

    private var imageTextThreshold: Float = 0.0F

    private var testDriveTabHot: Boolean = false

    private var keepDownloadSecond: Long = 0

    init {
        AdContext.getTaskExecutor().execute {
            getToleranceRate()
        }
    }

    override fun getProgress(): Float {
        return getToleranceRate()
    }

    override fun getRatio(): Float {
        return readImageTextThreshold()
    }

    override fun isSupported(url: String): Boolean {
        return PreferenceStore.getInstance().isInternalUrl(url)
    }

    override fun getStartTime(): Long {
        return readDownloadSecond()
    }

    override fun getEndTime(): Long {
        return DEFAULT_KEEP_DOWNLOAD_SECOND
    }

    fun isTestDriveTabHot(): Boolean {
        return testDriveTabHot
    }

    private fun getToleranceRate(): Float {
        if (toleranceRate > 0) {
            return toleranceRate
        }
        loadConfig()
        return toleranceRate;
    }

    private fun readImageTextThreshold(): Float {
        if (imageTextThreshold > 0) {
            return imageTextThreshold
        }
        loadConfig()
        return imageTextThreshold;
    }

    private fun readDownloadSecond(): Long {
        if (keepDownloadSecond > 0) {
            return keepDownloadSecond;
        }
        loadConfig();
        // Until a positive keep_download_second is cached, callers get the default; the loaded
        // value is seen only on later calls.
        return DEFAULT_KEEP_DOWNLOAD_SECOND;
    }

    private fun loadConfig() {
        val config = PreferenceStore.getInstance().getString("advert_config", null)
        if (StringUtils.isEmpty(config)) {
            return
        }
        // Read synchronously before the background parse; an empty advert_config returns earlier
        // and leaves this flag untouched.
        this.testDriveTabHot = PreferenceStore.getInstance().getBoolean("testdrive_tab_hot", false)
        AdContext.getTaskExecutor().execute {
            synchronized(AdvertConfig::class.java) {
                try {
                    val data = JSONObject(config).optJSONObject("data") ?: return@synchronized
                    toleranceRate = data.optDouble("tolerance_rate", -1.0).toFloat()
                    imageTextThreshold = data.optDouble("image_text_threshold", -1.0).toFloat()
                    keepDownloadSecond = data.optLong("keep_download_second", -1L)
                } catch (t: Throwable) {
                    t.printStackTrace()
                }
            }
        }
    }

    private const val DEFAULT_KEEP_DOWNLOAD_SECOND: Long = 172800 // 48小时

}
