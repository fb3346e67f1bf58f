/*
 * Notifies an optional ad listener that an ad was closed. When the close came from a click, it
 * calls onAdDismiss at once. Listeners that also implement AdDetailListener then get the detailed
 * dismiss with the click-ad type. Otherwise it reports onLeaveApp first and posts a DelayedClose
 * through ThreadUtils, which sends the same two dismiss calls 500 ms later.
 */
package app.advert.close;

import android.support.annotation.RestrictTo;

import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;

import cn.callalin.android.sdk.advert.ad.AdDetailListener;
import cn.callalin.android.sdk.advert.ad.AdListener;

import org.jetbrains.annotations.Nullable;

import app.util.ThreadUtils;

/**
 * 封装关闭广告逻辑。
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public final class CloseHandler {

    /** 关闭广告回调 */
    public final AdListener listener;

    public CloseHandler(@Nullable AdListener listener) {
        this.listener = listener;
    }

    /**
     * Static accessor that DelayedClose uses to read the listener when it runs; a null handler
     * fails here with a NullPointerException.
     */
    public static final AdListener getListener(CloseHandler closeHandler) {
        return closeHandler.listener;
    }

    /**
     * 处理关闭广告逻辑
     * @param isClickClose 为 true 时立即通知广告关闭，否则先通知跳离应用再延迟通知广告关闭
     */
    public final void handleClose(boolean isClickClose) {
        if (isClickClose) {
			/* 立即通知应用方广告关闭，关闭类型为点击广告 */
            if (listener != null) {
                listener.onAdDismiss();
            }
            // onAdDismiss is always sent first, then the close type only to listeners that also implement
            // AdDetailListener.
            if ((listener instanceof AdDetailListener) && listener != null) {
                ((AdDetailListener) listener).onAdDismiss(CloseType.CLICK_AD_ITEM);
            }
        } else {
			/* 立即通知应用方跳离应用，500ms 后再通知广告关闭 */
            if (listener != null) {
                listener.onLeaveApp();
            }
            // The runnable holds this handler, so the listener is read when the delay ends, not
            // now.
            ThreadUtils.postDelayed(new DelayedClose(this), 500);
        }
    }

}
