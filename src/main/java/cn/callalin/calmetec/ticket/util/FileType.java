/*
 * Names the photo kinds by their string keys and filters FileInfo lists down to those keys.
 * isSupported is the single test the filter uses, so adding a kind means adding a constant and a
 * clause there.
 */
package cn.callalin.calmetec.ticket.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cn.callalin.calmetec.ticket.model.FileInfo;

/**
 * The kinds of photo the app can take for a road-camera order.
 */
public final class FileType {
    public static final String DRIVING_LICENSE = "drivingLicense";
    public static final String VEHICLE_LICENSE = "vehicleLicense";
    public static final String ID_CARD = "idCard";

    private FileType() {
    }

    public static boolean isSupported(String name) {
        return DRIVING_LICENSE.equals(name) || VEHICLE_LICENSE.equals(name) || ID_CARD.equals(name);
    }

    /**
     * Keeps the fields whose name is a supported kind, in the given order.
     */
    public static List<FileInfo> filterUnsupportedFileFileds(Collection<FileInfo> fileInfos) {
        // A null collection gives an empty list and null elements are skipped; the result is
        // always a new list, and names match exactly and case-sensitively.
        List<FileInfo> result = new ArrayList<>();
        if (fileInfos == null) {
            return result;
        }
        for (FileInfo fileInfo : fileInfos) {
            if (fileInfo != null && isSupported(fileInfo.getName())) {
                result.add(fileInfo);
            }
        }
        return result;
    }
}
