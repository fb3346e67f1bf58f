/*
 * Marker event with no data; TYPE is the key AskPriceHandler matches in interested.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyEvent;

/**
 * 询价事件
 */
public class AskPriceEvent extends PropertyEvent {
    public static final String TYPE = "/event/yiche/ask_price";

    public AskPriceEvent() {
        super(TYPE);
    }
}
