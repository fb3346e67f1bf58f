/*
 * Static helpers that sort violation records and rank entries in place, plus small formatting and
 * checking functions. The raw-List sorts cast to WeizhangRecordEntity, so a list holding another
 * type fails with ClassCastException while sorting. Collections.sort is stable, so items with
 * equal keys keep their earlier order.
 */
package cn.callalin.xiaomi.android.wz.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import cn.callalin.android.weizhanglib.entity.CityRankEntity;
import cn.callalin.android.weizhanglib.entity.WeizhangRecordEntity;

/**
 * Order and checks for violation records and the places they happened.
 */
public class CityRankUtils {

    /** Newest violation first (times are "yyyy-MM-dd HH:mm:ss", so text order is time order). */
    public static void sortRecords(List records) {
        Collections.sort((List<WeizhangRecordEntity>) records, new Comparator<WeizhangRecordEntity>() {
            @Override
            public int compare(WeizhangRecordEntity a, WeizhangRecordEntity b) {
                // A null time counts as an empty string, and because the comparison is reversed
                // that puts it after every real time.
                String ta = a.getTime() == null ? "" : a.getTime();
                String tb = b.getTime() == null ? "" : b.getTime();
                // Comparing b against a reverses the order, so a later time string sorts ahead of
                // an earlier one.
                return tb.compareTo(ta);
            }
        });
    }

    /** For the map: places of rare violations first, so frequent ones are drawn over them. */
    public static void sortForMap(List records) {
        Collections.sort((List<WeizhangRecordEntity>) records, new Comparator<WeizhangRecordEntity>() {
            @Override
            public int compare(WeizhangRecordEntity a, WeizhangRecordEntity b) {
                // The difference always lies between -2 and 2, so the subtraction cannot overflow.
                return frequencyOrder(a.getFrequency()) - frequencyOrder(b.getFrequency());
            }
        });
    }

    private static int frequencyOrder(String frequency) {
        if ("Low".equals(frequency)) {
            return 0;
        }
        // Low gives 0 and High gives 2; anything else, including null or different casing, gives 1
        // and sorts between them.
        return "High".equals(frequency) ? 2 : 1;
    }

    /** A city's violation spots by their place on the board, first place first. */
    public static void sort(List<CityRankEntity> entities) {
        Collections.sort(entities, new Comparator<CityRankEntity>() {
            @Override
            public int compare(CityRankEntity a, CityRankEntity b) {
                // Ascending by rank, so ranks 3, 1, 2 come out as 1, 2, 3.
                return a.getRank() - b.getRank();
            }
        });
    }

    /** The app's version name, "" when it cannot be read. */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** "第n名". */
    public static String formatRank(int rank) {
        return "第" + rank + "名";
    }

    /** A place the map can show: both coordinates given and on the globe. */
    public static boolean isValidLocation(double latitude, double longitude) {
        // A zero on either axis counts as not given, so a point lying exactly on the equator or on
        // the prime meridian is rejected too: (31.2, 0) gives false.
        return latitude != 0 && longitude != 0 && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }
}
