/*
 * An immutable value event whose single flag is fixed at construction, true meaning the panel is
 * shown.
 */
package cn.callalin.android.saturn.event;

/**
 * The attachment panel of the publish page opens (show) or closes.
 */
public class AttachmentPanelVisibilityEvent {
    private final boolean show;

    public AttachmentPanelVisibilityEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
