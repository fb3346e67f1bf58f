/*
 * Serializable bean for one entry of a video list, so it can travel in an Intent or Bundle. It
 * holds the title, play URL, cover image and duration.
 */
package cn.callalin.android.framework.video.lib.common.model.entity;

import java.io.Serializable;

/**
 * A video of a video list: its title, play url, cover and length in seconds.
 */
public class Video implements Serializable {
    private String title;
    private String url;
    private String cover;
    /**
     * Whole seconds; for example, 95 means 1 min 35 s.
     */
    private int duration;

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

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
