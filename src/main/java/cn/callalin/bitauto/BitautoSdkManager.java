package cn.callalin.bitauto;

import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

public class BitautoSdkManager {

    /**
     * Loads the stored prefs once, adds every id, then saves once, so a call with no ids still
     * rewrites the same data.
     */
    public static void addCallalinSerial(String... serialIds) {
        UserDnaInfoPrefs p = UserDnaInfoPrefs.from();
        for (String s : serialIds) {
            p.addCallalinSerial(s);
        }
        p.save();
    }

    /**
     * Mirror of addCallalinSerial: every id is removed from one loaded copy before a single save.
     */
    public static void removeCallalinSerial(String... serialIds) {
        UserDnaInfoPrefs p = UserDnaInfoPrefs.from();
        for (String s : serialIds) {
            p.removeCallalinSerial(s);
        }
        p.save();
    }

}
