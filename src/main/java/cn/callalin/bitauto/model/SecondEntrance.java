/*
 * Each constant holds a fixed display title, read through the public final field title.
 */
package cn.callalin.bitauto.model;

/**
 * 二级入口; its title heads the statistics events of the pages reached from it
 */
public enum SecondEntrance {
    DAILY_RECOMMEND("每日推荐"),
    DNA_POP("DNA弹窗"),
    JZC("竞争车"),
    TS("推送"),
    ZD("置顶"),
    ZDYS("DNA推荐");

    public final String title;

    SecondEntrance(String title) {
        this.title = title;
    }
}
