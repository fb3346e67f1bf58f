/*
 * Names the text-field kinds by their string keys and filters InputInfo lists down to those keys;
 * isSupported compares each constant with String.equals, so a null or differently cased name is
 * not supported.
 */
package cn.callalin.calmetec.ticket.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.callalin.calmetec.ticket.model.InputInfo;

/**
 * The text fields the app can ask for in a road-camera order.
 */
public final class InfoType {
    public static final String ENGINE_NO = "engineNo";
    public static final String VIN = "vin";
    public static final String OWNER_NAME = "ownerName";
    public static final String DRIVING_LICENSE_NO = "drivingLicenseNo";
    public static final String FILE_NO = "fileNo";

    private InfoType() {
    }

    public static boolean isSupported(String name) {
        return ENGINE_NO.equals(name) || VIN.equals(name) || OWNER_NAME.equals(name)
                || DRIVING_LICENSE_NO.equals(name) || FILE_NO.equals(name);
    }

    /**
     * Keeps the fields whose name is a supported kind, in the given order.
     */
    public static List<InputInfo> filterUnsupportedTextFileds(Collection<InputInfo> inputInfos) {
        // Returns a fresh list even for null input; null entries are dropped, repeated supported
        // names are all kept, and the input collection is not modified.
        List<InputInfo> result = new ArrayList<>();
        if (inputInfos == null) {
            return result;
        }
        for (InputInfo inputInfo : inputInfos) {
            if (inputInfo != null && isSupported(inputInfo.getName())) {
                result.add(inputInfo);
            }
        }
        return result;
    }
}
