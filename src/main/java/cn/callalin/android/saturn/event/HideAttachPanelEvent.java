package cn.callalin.android.saturn.event;

/**
 * Closes the attachment panel of the publish page.
 */
public class HideAttachPanelEvent {
}
