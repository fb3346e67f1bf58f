/*
 * Asks for an ad to be closed. It records which of seven causes led to the request (item click,
 * close button, request timeout, show timeout, back key, host destroy or explicit destroy) and
 * whether the error click rate is enabled. The constructor sets both values, and setters can
 * replace them later.
 */
package cn.callalin.android.sdk.advert.event.target;

import cn.callalin.android.sdk.advert.bean.Ad;
import cn.callalin.android.sdk.advert.bean.AdItem;

public class EventAdCloseRequest extends EventBase {
    public enum CloseType {
        CLICK_AD_ITEM,
        CLICK_CLOSE,
        REQ_AD_TIMEOUT,
        SHOW_TIMEOUT,
        BACK_KEY,
        HOST_DESTROY,
        INVOKE_DESTROY
    }

    private CloseType closeType;
    /**
     * Passed in by the constructor next to the close type. Nothing in this class reads it.
     */
    private boolean enableErrorClickRate;

    public EventAdCloseRequest(int spaceId, Ad ad, AdItem adItem, CloseType closeType, boolean enableErrorClickRate) {
        super(true, spaceId, ad, adItem);
        this.closeType = closeType;
        this.enableErrorClickRate = enableErrorClickRate;
    }

    public boolean isEnableErrorClickRate() {
        return enableErrorClickRate;
    }

    public void setEnableErrorClickRate(boolean enableErrorClickRate) {
        this.enableErrorClickRate = enableErrorClickRate;
    }

    public CloseType getCloseType() {
        return closeType;
    }

    public void setCloseType(CloseType closeType) {
        this.closeType = closeType;
    }
}
