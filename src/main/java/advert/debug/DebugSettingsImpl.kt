/*
 * Implements the debug settings on three private shared-preference files: general flags,
 * blacklisted ad ids and original-id overrides keyed "OID:<adId>". The debug switch is stored
 * Base64-encoded and read by isDebugMode, which many getters consult so that outside debug mode
 * they fall back to defaults. Ad log events are printed through Logger2 and queued in logQueue
 * together with the caller's stack. A worker thread built on AdLogWriter is created when debug
 * mode is on and interrupted when it turns off, so updateWorkerState must run after each change of
 * the switch, as it does at construction.
 */
package advert.debug

import android.content.Context
import android.content.SharedPreferences
import android.support.annotation.RestrictTo
import advert.log.AdLogBuilder
import app.advert.log.AdLogDb
import app.util.Logger2
import cn.callalin.android.core.utils.StringUtils
import app.util.ThreadUtils
import codec.Base64Codec
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.util.debug.activity.AdLogGroupActivity
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import cn.callalin.android.sdk.priv.util.debug.data.StartUpMode
import core.AdContext
import cn.callalin.android.sdk.advert.utils.AdImageLoader
import intercept.ListenerRegistry
import intercept.MainThreadHook
import java.util.concurrent.ArrayBlockingQueue

@RestrictTo(RestrictTo.Scope.LIBRARY)
class DebugSettingsImpl : DebugSettings {

    private val flagPrefs: SharedPreferences = AdContext.getContext().getSharedPreferences("__sbd_flg_", Context.MODE_PRIVATE)
    private val blackedPrefs: SharedPreferences = AdContext.getContext().getSharedPreferences("__blacked_flg_", Context.MODE_PRIVATE)
    private val oidPrefs: SharedPreferences = AdContext.getContext().getSharedPreferences("__dbd_rplms__", Context.MODE_PRIVATE)

    /**
     * Bounded at 1000 entries; writeLog uses offer, so when the queue is full new entries are
     * dropped instead of blocking the caller.
     */
    val logQueue: ArrayBlockingQueue<LogEntry> = ArrayBlockingQueue<LogEntry>(1000)
    private var workerThread: Thread? = null

    init {
        ListenerRegistry.register(MainThreadHook.INSTANCE, ClearCacheListener(this))
        updateWorkerState()
    }

    private fun createWorkerThread(): Thread {
        return Thread(AdLogWriter(this))
    }

    /**
     * Builds a text trace of the current stack minus the logging frames (AdLogBuilder, this class,
     * VMStack, Thread), one "Class.method(line)" per frame separated by "\r\t", e.g.
     * "a.B.run(12)\r\tc.D.call(40)\r\t".
     */
    private fun captureCallerStack(): String {
        val sb = StringBuilder()
        val stacks = Thread.currentThread().stackTrace
        if (stacks != null) {
            val filtered = stacks.filter { m ->
                val containsBuilder = m.className == AdLogBuilder::class.java.name
                val containsWriteLog = m.className == DebugSettingsImpl::class.java.name
                val containsVmStack = m.className == "dalvik.system.VMStack"
                val containsThread = m.className == "java.lang.Thread"
                return@filter !(containsBuilder || containsWriteLog || containsVmStack || containsThread)
            }
            for (stack in filtered) {
                sb.append(stack.className + "." + stack.methodName + "(" + stack.lineNumber + ")")
                sb.append("\r\t")
            }
        }
        return sb.toString()
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadOidMap(): Map<String, Long>? {
        // Returns the whole override file with its "OID:"-prefixed keys; the cast is not checked
        // against the stored value types.
        return oidPrefs.all as Map<String, Long>
    }

    /**
     * Synchronized so concurrent toggles cannot start two workers; repeated calls with an
     * unchanged mode return early. Turning debug off drops queued entries before interrupting the
     * thread.
     */
    private fun updateWorkerState() {
        synchronized(this) {
            if (isDebugMode()) {
                if (workerThread != null) {
                    return
                }
                this.workerThread = createWorkerThread()
                workerThread!!.start()
            } else {
                if (workerThread == null) {
                    return
                }
                logQueue.clear()
                workerThread!!.interrupt()
                workerThread = null
            }
        }
    }

    override fun setDabEnabled(enabled: Boolean) {
        flagPrefs.edit().putBoolean("__dabIc__", enabled).apply()
    }

    override fun isDabEnabled(): Boolean {
        return if (isDebugMode()) flagPrefs.getBoolean("__dabIc__", false) else false
    }

    override fun setTestDbEnabled(enabled: Boolean) {
        flagPrefs.edit().putBoolean("__tstdb__", enabled).apply()
    }

    override fun isDebugBuild(): Boolean {
        return CallalinConfig.isDebug()
    }

    /**
     * Outside debug mode ids are never remapped. Example: with "OID:42" = 7 stored the result is
     * 7; with no entry or a stored value of 0 or less it is 42.
     */
    override fun getOriginalId(adId: Long): Long {
        if (!isDebugMode()) {
            return adId
        }
        var oid: Long
        try {
            oid = oidPrefs.getLong("OID:" + adId, adId)
            if (oid <= 0) {
                oid = adId
            }
        } catch (ex: Throwable) { // 兼容历史数据, 病历史数据可能类型不一致
            oid = oidPrefs.getInt("OID:" + adId, adId.toInt()).toLong()
        }

        return oid
    }

    override fun setBlacklistEnabled(enabled: Boolean) {
        flagPrefs.edit().putBoolean("__cbl__", enabled).apply()
    }

    override fun setDebugDomain(domain: String) {
        flagPrefs.edit().putString("__ddm__", domain).apply()
    }

    override fun getDebugDomain(): String? {
        // Goes through the shared instance from AdContext rather than this object, as do toast and
        // writeLog.
        if (AdContext.getDebugSettings().isDebugMode()) {
            return flagPrefs.getString("__ddm__", null)
        }
        return null
    }

    override fun clearAllCaches() {
        AdContext.getTaskExecutor().execute {
            try {
                AdLogDb.INSTANCE.clearAll()
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
            }
        }
    }

    override fun setDebugEnabled(enabled: Boolean) {
        // The flag is stored as the Base64 form of "true" or "false" and must be written before
        // updateWorkerState, which reads it back through isDebugMode.
        flagPrefs.edit().putString("_dbe_", Base64Codec.encode(enabled.toString() + "")).apply()
        updateWorkerState()
        // Disabling debug also schedules the log database to be wiped.
        if (!enabled) {
            AdContext.getDebugSettings().clearAllCaches()
        }
    }

    override fun isBlacklistEnabled(): Boolean {
        return isDebugMode() && flagPrefs.getBoolean("__cbl__", false)
    }

    override fun setOriginalId(adId: Long, originalId: Long): Boolean {
        // Rejects non-positive ad ids with false; a non-positive originalId removes the override,
        // e.g. setOriginalId(42, 0) deletes "OID:42" and returns true.
        if (adId <= 0) {
            return false
        }
        if (originalId <= 0) {
            oidPrefs.edit().remove("OID:" + adId).apply()
        } else {
            oidPrefs.edit().putLong("OID:" + adId, originalId).apply()
        }
        return true
    }

    override fun isTestDbEnabled(): Boolean {
        return flagPrefs.getBoolean("__tstdb__", false)
    }

    override fun setAdBlacked(adId: Long, blacked: Boolean) {
        if (!isDebugMode()) {
            return
        }
        // Unblacking removes the key instead of storing false, so the file holds only blacked ids,
        // which getBlackedAdIds relies on when it lists the keys.
        if (blacked) {
            blackedPrefs.edit().putBoolean(adId.toString() + "", blacked).apply()
        } else {
            blackedPrefs.edit().remove(adId.toString() + "").apply()
        }
    }

    override fun setTleEnabled(enabled: Boolean) {
        flagPrefs.edit().putBoolean("__tle__", enabled).apply()
    }

    override fun setSpamProtection(enabled: Boolean) {
        flagPrefs.edit().putBoolean("__spac__", enabled).apply()
    }

    override fun isSpamProtectionOn(): Boolean {
        // Outside debug mode protection is always on; in debug mode it defaults to on until set
        // false.
        return !isDebugMode() || flagPrefs.getBoolean("__spac__", true)
    }

    override fun isDebugMode(): Boolean {
        val isDebug = flagPrefs.getString("_dbe_", null)
        if (StringUtils.isEmpty(isDebug)) {
            return false
        }
        // Only a value that decodes to exactly "true" enables debug; a decode failure is logged
        // and treated as off.
        return try {
            "true".equals(Base64Codec.decode(isDebug))
        } catch (throwable: Throwable) {
            AdLogBuilder().setException(throwable).print()
            false
        }
    }

    override fun isDebugEnabled(): Boolean {
        return isDebugMode() && isDebugBuild()
    }

    override fun toast(str: String) {
        // Toasts show only when the test-db flag is set; that flag is read without the debug-mode
        // gate.
        if (!AdContext.getDebugSettings().isTestDbEnabled()) {
            return
        }
        if (StringUtils.isEmpty(str)) {
            return
        }
        ThreadUtils.toast(str)
    }

    override fun setStartUpMode(startUp: StartUpMode?) {
        // A null mode is stored as AUTO.
        flagPrefs.edit().putString("__ssm__", startUp?.name
                ?: StartUpMode.AUTO.name).apply()
    }

    override fun isTleEnabled(): Boolean {
        return flagPrefs.getBoolean("__tle__", false)
    }

    override fun getStartUpMode(): StartUpMode {
        if (!isDebugMode()) { // 如果不是调试模式, 一律启动正常模式
            return StartUpMode.AUTO
        }
        try {
            // A stored name that no longer matches a StartUpMode constant makes valueOf throw and
            // falls through to AUTO.
            return StartUpMode.valueOf(flagPrefs.getString("__ssm__", StartUpMode.AUTO.name)!!)
        } catch (ignore: Throwable) {

        }
        return StartUpMode.AUTO
    }

    override fun isAdBlacked(adId: Long): Boolean {
        // Needs both debug mode and a debug build, while setAdBlacked needs only debug mode, so
        // marks made in a release build are stored but not reported here.
        if (!isDebugMode() || !isDebugBuild()) {
            return false
        }
        return blackedPrefs.getBoolean(adId.toString() + "", false)
    }

    override fun openAdLogGroup(adId: Long) {
        AdLogGroupActivity.start(adId)
    }

    override fun logAdEvent(adIds: Long, adItemIds: Long, msg: String?, types: AdLogType, adItem: Ad?) {
        writeLog(adIds, adItemIds, msg, adItem, types)
    }

    override fun clearDebugData() {
        if (!isDebugMode()) {
            return
        }
        // Runs on the task executor: resets the advert manager, schedules the log database wipe,
        // then clears the in-memory image cache and the ad cache.
        AdContext.getTaskExecutor().execute {
            AdContext.getAdvertManager().reset()
            AdContext.getDebugSettings().clearAllCaches()
            AdImageLoader.clearMemoryCache()
            AdContext.getAdCache().clear()
        }
    }

    override fun getBlackedAdIds(): List<Long> {
        return blackedPrefs.all.keys.map {
            it.toLong()
        }
    }

    override fun getOidOverrides(): Map<String, Long>? {
        return loadOidMap()
    }

    override fun removeOverride(key: String): Boolean {
        if (StringUtils.isEmpty(key)) {
            return false
        }
        oidPrefs.edit().remove(key).apply()
        return true
    }

    private fun writeLog(adId: Long, adItemId: Long, msg: String? = null, adItem: Ad?, logType: AdLogType) {
        if (!AdContext.getDebugSettings().isDebugMode()) {
            return
        }
        // Null or empty messages are dropped before printing or queueing.
        if (StringUtils.isEmpty(msg)) {
            return
        }
        if (logType == AdLogType.ERROR) {
            // The tag pairs the ad and item ids, e.g. "[adId:42,7]"; only ERROR goes to the error
            // level.
            Logger2.e("[adId:" + adId + "," + adItemId + "]", msg)
        } else {
            Logger2.i("[adId:" + adId + "," + adItemId + "]", msg)
        }
        logQueue.offer(LogEntry(adId, adItemId, msg!!, captureCallerStack(), adItem, logType))
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    class LogEntry constructor(var adId: Long, var adItemId: Long, var log: String, var extra: String?, var ad: Ad?, var type: AdLogType)
}
