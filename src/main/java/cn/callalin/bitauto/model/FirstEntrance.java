/*
 * Each constant keeps a fixed title set in its constructor; code reads it through the public final
 * field title.
 */
package cn.callalin.bitauto.model;

/**
 * 一级入口 (the main page's tabs and the pages opened on their own); its title heads the
 * statistics events of the pages reached from it
 */
public enum FirstEntrance {
    CXK("车型库"),
    ESC("二手车"),
    JJ("降价"),
    JKDB("标签选车"),
    SUV("SUV"),
    XC("选车");

    public final String title;

    FirstEntrance(String title) {
        this.title = title;
    }
}
