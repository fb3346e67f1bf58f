/*
 * A plain serializable holder with no checks: url is null and duration is 0 until set.
 */
package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * A voice message attached to a topic: its url and length in seconds.
 */
public class Audio implements Serializable {

    private String url;
    private int duration;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
