/*
 * Collects the parts of one ad debug log entry through chained setters, then print resolves the
 * space and item ids, builds a prefixed message and passes it to the debug settings' logAdEvent in
 * chunks. Setters only store values and all work happens in print, so setter order does not matter
 * but print must come last. The printed flag links print to finalize, which reports builders
 * dropped without printing. logAdData is a separate path that sends the whole Ad object instead of
 * text.
 */
package advert.log

import core.AdContext
import android.support.annotation.RestrictTo
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType
import java.io.ByteArrayOutputStream
import java.io.PrintWriter

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogBuilder internal constructor() {
    private var ad: Ad? = null
    private var adItem: AdItem? = null
    private var adItemHandler: AdItemHandler? = null
    private var log: String? = null
    private var exception: Throwable? = null
    private var tag: Any? = null
    private var longLog: Boolean = false

    /**
     * -1 means unset: print then takes the id from the other fields whenever these are null or not
     * positive.
     */
    private var spaceId: Int? = -1
    private var adItemId: Int? = -1
    private var innerId: Long? = -1

    private var logType: AdLogType = AdLogType.ERROR
    private var toast: Boolean = false
    private var appendCount = 0
    /**
     * Maximum characters per logAdEvent call; print splits longer messages.
     */
    private var chunkSize = 3500

    private var printed = false

    /**
     * Runs when the object is finalized; in debug mode an unprinted builder is still printed under
     * the tag FORGET PRINT, and a stack trace is written to flag the missed call.
     */
    fun finalize() {
        if (!printed && AdContext.getDebugSettings().isDebugMode()) {
            tag = "FORGET PRINT"
            print()
            RuntimeException("AdLogBuilder print not invoked！").printStackTrace()
        }
    }

    fun setAdItem(adItem: AdItem?): AdLogBuilder {
        this.adItem = adItem
        return this
    }

    /**
     * The first append follows the prefix directly and later ones add a comma, e.g. innerId 5 and
     * log x give 【advertLog】innerId:5,x.
     */
    private fun append(finalData: String?, data: String?): String {
        appendCount++
        if (StringUtils.isNotEmpty(finalData)) {
            return if (appendCount == 1) "$finalData$data" else "$finalData,$data"
        }
        return if (StringUtils.isNotEmpty(data)) "$data" else ""
    }

    fun print() {
        printed = true

        // Tries ad.id, then adItem.adId, then the handler's adId; a 0 from the first two is kept,
        // since the handler is asked only for null or negative.
        var spaceId = this.spaceId
        if (spaceId == null || spaceId <= 0) {
            spaceId = this.ad?.id
        }
        if (spaceId == null || spaceId <= 0) {
            spaceId = this.adItem?.adId
        }
        if (spaceId == null || spaceId < 0) {
            if (this.adItemHandler != null) {
                spaceId = this.adItemHandler?.adId
            }
        }

        // Same fallback for the item id: adItem.advertId, then the handler's adItemId only while
        // still null or negative.
        var adItemId = this.adItemId
        if (adItemId == null || adItemId <= 0) {
            adItemId = this.adItem?.advertId
        }
        if (adItemId == null || adItemId < 0) {
            if (this.adItemHandler != null) {
                adItemId = this.adItemHandler?.adItemId
            }
        }

        val prefix = if (tag != null) {
            if (longLog) {
                "【advertLongLog-${tag}】"
            } else {
                "【advertLog-${tag}】"
            }
        } else {
            if (longLog) {
                "【advertLongLog】"
            } else {
                "【advertLog】"
            }
        }

        // The prefix alone makes the message non-empty, so the chunk loop always emits at least
        // one entry.
        var finalData = "${prefix}"

        // innerId defaults to -1, so it is written only once set to a positive value.
        if (innerId != null) {
            if (innerId!! > 0) {
                finalData = append(finalData, "innerId:$innerId")
            }
        }

        if (StringUtils.isNotEmpty(log)) {
            finalData = append(finalData, log)
        }

        if (this.exception != null) {
            val baos = ByteArrayOutputStream()
            val ps = PrintWriter(baos)
            this.exception!!.printStackTrace(ps)
            ps.close()
            val msg = baos.toString("utf-8")
            // The stack trace starts on a new line; if something was appended before, a comma
            // follows that line break.
            finalData = append(finalData + "\r\n", msg)

            // An exception forces ERROR level, whatever debug, info or warn set.
            logType = AdLogType.ERROR
            if (AdContext.getDebugSettings().isDebugMode()) {
                this.exception?.printStackTrace()
            }
        }

        // Splits into chunkSize pieces: 8000 characters give 0-3500, 3500-7000 and 7000-8000, the
        // last clipped to the length.
        var i = 0
        val loop = true
        while (loop) {
            val startIndex = i * chunkSize
            val endIndex = (i + 1) * chunkSize

            if (startIndex >= finalData.length) {
                break
            }

            val finalEndIndex = if (endIndex > finalData.length)
                finalData.length
            else
                endIndex

            val messageToPrint = if (i == 0)
                finalData.substring(startIndex, finalEndIndex)
            else
            // 非首段内容前加上标签前缀
                prefix + finalData.substring(startIndex, finalEndIndex)

            // Unresolved ids are reported as 0.
            AdContext.getDebugSettings().logAdEvent((spaceId ?: 0).toLong(), (adItemId ?: 0).toLong(), messageToPrint, logType)
            i++
        }

        // The toast shows the raw log, without prefix or exception.
        if (toast && StringUtils.isNotEmpty(log)) {
            AdContext.getDebugSettings().toast(log!!)
        }

        // Reset so a repeated print joins pieces from scratch.
        appendCount = 0
    }

    /**
     * Without an Ad nothing is sent, and printed stays false either way.
     */
    fun logAdData() {
        if (ad == null) {
            return
        }

        AdContext.getDebugSettings().logAdEvent(ad!!.id.toLong(), 0, "data", AdLogType.TYPE_DB_DATA, ad)
    }

    /**
     * Level setters overwrite one another, so the last call wins.
     */
    fun debug(): AdLogBuilder {
        logType = AdLogType.DEBUG
        return this
    }

    fun setAdItemId(adItemId: Int?): AdLogBuilder {
        this.adItemId = adItemId
        return this
    }

    fun error(): AdLogBuilder {
        logType = AdLogType.ERROR
        return this
    }

    fun setSpaceId(spaceId: Int?): AdLogBuilder {
        this.spaceId = spaceId
        return this
    }

    fun info(): AdLogBuilder {
        logType = AdLogType.INFO
        return this
    }

    fun enableToast(): AdLogBuilder {
        toast = true
        return this
    }

    fun warn(): AdLogBuilder {
        logType = AdLogType.WARN
        return this
    }

    fun setAd(ad: Ad?): AdLogBuilder {
        this.ad = ad
        return this
    }

    fun setAdItemHandler(adItemHandler: AdItemHandler?): AdLogBuilder {
        this.adItemHandler = adItemHandler
        return this
    }

    fun setLog(log: String?): AdLogBuilder {
        this.log = log
        return this
    }

    fun setTag(tag: Any?): AdLogBuilder {
        this.tag = tag
        return this
    }

    fun setLongLog(longLog: Boolean): AdLogBuilder {
        this.longLog = longLog
        return this
    }

    fun setException(exception: Throwable?): AdLogBuilder {
        this.exception = exception
        return this
    }

    fun setInnerId(innerId: Long?): AdLogBuilder {
        this.innerId = innerId
        return this
    }

    companion object {
        @JvmStatic
        fun create(): AdLogBuilder {
            return AdLogBuilder()
        }
    }
}
