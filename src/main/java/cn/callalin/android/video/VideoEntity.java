/*
 * Public-field bean; tag is transient, so a serialized copy drops the ad handler and comes back
 * with tag null.
 */
package cn.callalin.android.video;

import java.io.Serializable;

/**
 * One definition (source) of a video: its url and the name shown in the source list.
 */
public class VideoEntity implements Serializable {
    public String url;
    public String description;
    /**
     * 1 a video, 2 an ad, 3 the tail clip, 4 a video played alone.
     */
    public int contentType;
    public int videoType;
    /**
     * An ad clip's {@code AdItemHandler}.
     */
    public transient Object tag;
}
