/*
 * Per-widget settings for CommentHotView. The app key and token are fixed at construction and are
 * sent with every load and publish, while the display flags can change later. All flags start
 * false, and app starts null until it is set.
 */
package cn.callalin.android.comment.common;

/**
 * What one hot-comment widget shows: the comments of a topic (token) under the app's key, and
 * how each comment row looks. The widget-wide settings stay in cn.callalin.android.comment.CommentConfig.
 */
public class CommentConfig {

    public enum App {
        WEI_ZHANG
    }

    private final String appKey;
    private final String token;
    private boolean showZan;
    private boolean showJingIcon;
    /**
     * When true, CommentHotView prefixes each row with its floor number, counted from 1 in shown
     * order.
     */
    private boolean showFloor;
    private App app;

    public CommentConfig(String appKey, String token) {
        this.appKey = appKey;
        this.token = token;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getToken() {
        return token;
    }

    public boolean isShowZan() {
        return showZan;
    }

    public void setShowZan(boolean showZan) {
        this.showZan = showZan;
    }

    public boolean isShowJingIcon() {
        return showJingIcon;
    }

    public void setShowJingIcon(boolean showJingIcon) {
        this.showJingIcon = showJingIcon;
    }

    public boolean isShowFloor() {
        return showFloor;
    }

    public void setShowFloor(boolean showFloor) {
        this.showFloor = showFloor;
    }

    public App getApp() {
        return app;
    }

    public void setApp(App app) {
        this.app = app;
    }
}
