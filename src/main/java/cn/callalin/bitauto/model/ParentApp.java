/*
 * getName lowercases name(), so JKBD gives jkbd and renaming a constant changes it.
 */
package cn.callalin.bitauto.model;

/**
 * 接入的宿主应用；getName 是其在统计和页面参数中的代号（小写）。
 */
public enum ParentApp {
    JKBD,
    WZCX,
    QCTT,
    CYS;

    public String getName() {
        return name().toLowerCase();
    }
}
