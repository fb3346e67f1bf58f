package cn.callalin.android.ui.framework.widget.tab.animation;

/**
 * How the tab strip's indicator moves to a new tab (attribute pIndicatorAnimMode, by ordinal).
 */
public enum IndicatorAnimMode {
    /** Slides at its own width. */
    NONE,
    /** Stretches wider on the way and shrinks back when it arrives. */
    STRETCH
}
