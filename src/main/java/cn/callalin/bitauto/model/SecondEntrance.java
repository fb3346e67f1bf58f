package cn.callalin.bitauto.model;

/**
 * 二级入口
 */
public enum SecondEntrance {
    DAILY_RECOMMEND,
    DNA_POP,
    JZC,
    TS,
    ZD,
    ZDYS
}
