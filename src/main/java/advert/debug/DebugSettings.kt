/*
 * Declares the debug-tool contract: debug and feature flags, per-ad blacklist and original-id
 * overrides, start-up mode, cache clearing and ad event logging. DebugSettingsImpl backs each flag
 * with shared preferences and gates many of the reads on isDebugMode.
 */
package advert.debug

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode

@RestrictTo(RestrictTo.Scope.LIBRARY)
interface DebugSettings {

    fun getOidOverrides(): Map<String, Long>?

    fun isDebugBuild(): Boolean
    fun getOriginalId(adId: Long): Long
    fun clearAllCaches()

    fun isDebugMode(): Boolean
    fun setDebugEnabled(enabled: Boolean)
    fun setSpamProtection(enabled: Boolean)
    fun setDebugDomain(domain: String)
    fun getDebugDomain(): String?
    fun isDebugEnabled(): Boolean
    fun isSpamProtectionOn(): Boolean
    fun isAdBlacked(adId: Long): Boolean
    fun setAdBlacked(adId: Long, blacked: Boolean)
    fun clearDebugData()
    fun setBlacklistEnabled(enabled: Boolean)
    fun isBlacklistEnabled(): Boolean
    fun toast(str: String)

    fun setOriginalId(adId: Long, originalId: Long): Boolean
    fun isTestDbEnabled(): Boolean

    fun setTestDbEnabled(enabled: Boolean)
    fun setDabEnabled(enabled: Boolean)
    fun isDabEnabled(): Boolean
    fun getBlackedAdIds(): List<Long>

    fun openAdLogGroup(adId: Long)
    fun setTleEnabled(enabled: Boolean)
    fun isTleEnabled(): Boolean
    /**
     * Takes a full stored key as listed by getOidOverrides, for example "OID:42", not a bare ad
     * id.
     */
    fun removeOverride(key: String): Boolean

    fun getStartUpMode(): StartUpMode
    fun setStartUpMode(startUp: StartUpMode?)

    /**
     * msg and adItem default to null; in DebugSettingsImpl a null or empty msg drops the event.
     */
    fun logAdEvent(adIds: Long, adItemIds: Long, msg: String? = null, types: AdLogType, adItem: Ad? = null)
}
