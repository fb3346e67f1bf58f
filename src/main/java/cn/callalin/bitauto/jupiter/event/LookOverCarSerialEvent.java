/*
 * Event for viewing a car serial; FavoriteBrandHandler and FavoriteLevelHandler both match TYPE
 * and read the serial's brand id and level, counting nothing when serial is null.
 */
package cn.callalin.bitauto.jupiter.event;

import cn.callalin.android.jupiter.property.PropertyEvent;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * 查看车系事件
 */
public class LookOverCarSerialEvent extends PropertyEvent {
    public static final String TYPE = "/event/yiche/look_over_carSerial_event";

    private final SerialEntity serial;

    public LookOverCarSerialEvent(SerialEntity serial) {
        super(TYPE);
        this.serial = serial;
    }

    public SerialEntity getSerial() {
        return serial;
    }
}
