package cn.callalin.xiaomi.android.wz.home;

/**
 * An action of the home that a home model carries for its presenter (written from HomeTopModel,
 * which only stores it).
 */
public interface HomeAction {
}
