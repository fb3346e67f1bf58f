/*
 * Serializable so that it can ride as an Intent extra; PushDataParser builds it from JSON.
 */
package cn.callalin.android.push.data;

import java.io.Serializable;

/**
 * One push: its id (for the open report), the notification's title and text, and the link it
 * opens.
 */
public class PushData implements Serializable {
    /**
     * May be null, in which case NotificationOpenTask skips the open report.
     */
    public String pushId;
    public String title;
    public String content;
    public String actionUrl;

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
