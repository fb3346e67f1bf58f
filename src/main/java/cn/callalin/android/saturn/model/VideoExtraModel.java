/*
 * Wraps a single Video, either passed in directly or read from a topic list item; the reference is
 * fixed at construction and may be null.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.Video;

public class VideoExtraModel implements SaturnModel {

    private final Video video;

    public VideoExtraModel(Video video) {

        this.video = video;
    }

    public VideoExtraModel(TopicListJsonData jsonData) {
        // A null jsonData throws NullPointerException.
        this.video = jsonData.getVideo();
    }

    public Video getVideo() {
        return video;
    }

}
