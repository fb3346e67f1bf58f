/*
 * Signals that ad sync has finished and carries its result as plain mutable fields, with no
 * checks. It extends Event directly, not EventBase, so it holds no space, ad or item. The
 * constructor fills every field except flag.
 */
package cn.callalin.android.sdk.advert.event.target;

/**
 * 广告同步逻辑结束的事件.
 */
public final class EventB extends Event {
    private boolean enabled;
    /**
     * The constructor does not set this, so it starts false and only setFlag changes it.
     */
    private boolean flag;
    private boolean pending;
    private boolean visible;
    private String title;
    private String url;

    public EventB(boolean enabled, String title, boolean visible, boolean pending, String url) {
        super(true);
        this.enabled = enabled;
        this.title = title;
        this.visible = visible;
        this.pending = pending;
        this.url = url;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
