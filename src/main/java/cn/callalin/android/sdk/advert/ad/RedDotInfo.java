/*
 * Holds red-dot settings: a display interval in seconds, a show flag, optional text and the last
 * click time. The fields and constructor are package-private, so only this package fills them.
 */
package cn.callalin.android.sdk.advert.ad;

import cn.callalin.android.core.utils.StringUtils;

/**
 * 红点信息
 */
public class RedDotInfo {

    long intervalSecond;
    boolean shouldShow;
    String text;
    long lastClickTime;

    RedDotInfo() {

    }

    /**
     * 时间间隔，单位是秒
     */
    public long getIntervalSecond() {
        return intervalSecond;
    }

    public boolean shouldShow() {
        return shouldShow;
    }

    public String getText() {
        return text;
    }

    public long getLastClickTime() {
        return lastClickTime;
    }

    /**
     * 获取显示类型
     */
    public ShowType getShowType() {
        // Empty text gives RedDot and any other text gives Label.
        return StringUtils.isEmpty(text) ? ShowType.RedDot : ShowType.Label;
    }

    /**
     * 显示红点的类型
     */
    public enum ShowType {
        RedDot,
        Label
    }
}
