package cn.callalin.xiaomi.android.wz.controller;

/**
 * The home's controller, handed with a tip target to the car cards and their tip window. The
 * first commit calls none of its members.
 */
public interface WzController {
}
