/*
 * Holds the board screen it was made for; it has no behaviour of its own.
 */
package cn.callalin.xiaomi.android.wz.activity;

/**
 * The spot board's list controller: it belongs to the screen it is made for.
 */
final class ActivityHelper {

    final RankCityActivity activity;

    ActivityHelper(RankCityActivity activity) {
        this.activity = activity;
    }
}
