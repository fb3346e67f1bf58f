/*
 * A static-only holder, with a private constructor, that stores the user's car serial ids as one
 * comma-joined string in UserDnaInfoPrefs and saves it.
 */
package com.solvino.qichebaojia.lib.api;

import android.text.TextUtils;

import cn.callalin.bitauto.sharepref.UserDnaInfoPrefs;

import java.util.List;

/**
 * 宿主交给比价库的数据：用户自己车辆的车系，DNA推荐请求会带上它们。
 */
public class MaicheManager {

    private MaicheManager() {
    }

    /**
     * Keeps the serial ids of the user's cars, joined with commas as the recommend requests send
     * them; an empty list clears them.
     */
    public static void setCallalinSerials(List<String> serialIds) {
        // Ids 12 and 34 are stored as "12,34"; an empty list stores an empty string.
        UserDnaInfoPrefs.from().setCallalinSerials(TextUtils.join(",", serialIds)).save();
    }
}
