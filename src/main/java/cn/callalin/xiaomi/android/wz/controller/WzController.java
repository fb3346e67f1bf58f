package cn.callalin.xiaomi.android.wz.controller;

/**
 * The home's controller, handed with a tip target to the car cards and their tip window. It
 * declares no members; the home only passes it along.
 */
public interface WzController {
}
