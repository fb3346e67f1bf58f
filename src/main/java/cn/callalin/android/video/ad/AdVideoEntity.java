/*
 * Holds one VideoEntity in a public field, null until assigned.
 */
package cn.callalin.android.video.ad;

import cn.callalin.android.video.VideoEntity;

/**
 * An ad played as a video: its clip, the ad handler in the clip's tag.
 */
public class AdVideoEntity {
    public VideoEntity videoEntity;
}
