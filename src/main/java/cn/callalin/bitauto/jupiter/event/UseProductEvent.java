/*
 * Event carrying a timestamp; UseMoreThan3DayHandler matches TYPE and compares this time with the
 * first use time it stored.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyEvent;

/**
 * 使用产品事件: the module was opened at this time (ms).
 */
public class UseProductEvent extends PropertyEvent {
    public static final String TYPE = "/event/yiche/user_product";

    private final long time;

    public UseProductEvent(long time) {
        super(TYPE);
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
