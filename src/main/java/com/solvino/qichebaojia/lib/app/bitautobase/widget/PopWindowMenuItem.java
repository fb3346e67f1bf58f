/*
 * Holds one entry of a pop-up menu; its three values are fixed when it is built.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget;

/**
 * 弹出菜单的一项：icon (0 for none), text and whether a red dot marks it.
 */
public class PopWindowMenuItem {
    /**
     * A resource id, where 0 means the item has no icon.
     */
    private final int drawableResId;
    private final String text;
    private final boolean showRedDot;

    public PopWindowMenuItem(int drawableResId, String text, boolean showRedDot) {
        this.drawableResId = drawableResId;
        this.text = text;
        this.showRedDot = showRedDot;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public String getText() {
        return text;
    }

    public boolean isShowRedDot() {
        return showRedDot;
    }
}
