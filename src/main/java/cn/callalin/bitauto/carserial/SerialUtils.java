/*
 * Turns a serial's price bounds into yuan strings and picks the name to search used cars by. Every
 * method returns an empty string rather than null.
 */
package cn.callalin.bitauto.carserial;

import android.text.TextUtils;

import cn.callalin.bitauto.data.McbdCarEntity;
import cn.callalin.bitauto.data.SerialEntity;

/**
 * A serial's price bounds in the unit the used-car pages take (yuan, 万 x 10000) and the name the
 * used-car list searches by.
 */
public class SerialUtils {

    public static String getMinPrice(SerialEntity serial) {
        if (serial == null) {
            return "";
        }
        // Prices are in 万, so 12.5 becomes the float 125000.0, and Float.toString keeps the
        // trailing .0.
        Float minPrice = 10000 * serial.getMinPrice();
        return minPrice.toString();
    }

    public static String getMaxPrice(SerialEntity serial) {
        if (serial == null) {
            return "";
        }
        Float maxPrice = 10000 * serial.getMaxPrice();
        return maxPrice.toString();
    }

    /**
     * The used-car side's serial name, or the serial's own name when there is none.
     */
    public static String getErshoucheSerialName(McbdCarEntity mcbdCarEntity, SerialEntity serial) {
        String name = mcbdCarEntity == null ? null : mcbdCarEntity.getCallalinSerialName();
        if (TextUtils.isEmpty(name) && serial != null) {
            name = serial.getCsShowName();
        }
        return name == null ? "" : name;
    }
}
