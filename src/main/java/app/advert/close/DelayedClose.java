/*
 * Runnable posted by CloseHandler that sends the delayed dismiss: onAdDismiss first, then the
 * detailed dismiss with the click-ad close type when the listener is an AdDetailListener.
 */
package app.advert.close;

import cn.callalin.android.sdk.advert.event.target.EventAdCloseRequest.CloseType;

import cn.callalin.android.sdk.advert.ad.AdDetailListener;
import cn.callalin.android.sdk.advert.ad.AdListener;

public final class DelayedClose implements Runnable {

    public final CloseHandler closeHandler;

    public DelayedClose(CloseHandler closeHandler) {
        this.closeHandler = closeHandler;
    }

    @Override
    public final void run() {
        AdListener l;
        /* 延迟通知应用方广告关闭 */
        if ((l = CloseHandler.getListener(closeHandler)) != null) {
            l.onAdDismiss();
        }
        if ((l instanceof AdDetailListener) && l != null) {
            ((AdDetailListener) l).onAdDismiss(CloseType.CLICK_AD_ITEM);
        }
    }

}
