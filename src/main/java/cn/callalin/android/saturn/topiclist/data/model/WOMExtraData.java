/*
 * A serializable holder for the image list of a word-of-mouth topic's extra data, with a getter
 * and a setter and nothing else.
 */
package cn.callalin.android.saturn.topiclist.data.model;

import cn.callalin.android.saturn.sdk.model.ImageData;

import java.io.Serializable;
import java.util.List;

/**
 * The extra data of a word-of-mouth (maintenance) topic: its images live here, not in the topic's
 * image list.
 */
public class WOMExtraData implements Serializable {
    /**
     * Null until it is set.
     */
    private List<ImageData> imageList;

    public List<ImageData> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageData> imageList) {
        this.imageList = imageList;
    }
}
