/*
 * How deep the side selection goes before a tap finishes it.
 */
package cn.callalin.bitauto.rightselectcar;

public enum SelectDepth {

    CAR,
    SERIAL,
    BRAND

}
