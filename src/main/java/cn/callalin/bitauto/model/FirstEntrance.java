package cn.callalin.bitauto.model;

/**
 * 一级入口
 */
public enum FirstEntrance {
    CXK,
    ESC,
    JJ,
    JKDB,
    SUV,
    XC
}
