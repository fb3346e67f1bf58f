/*
 * Bean for one album image: the topic and reply it came from, and two forms of the image, one for
 * list display and one for detail display.
 */
package cn.callalin.android.saturn.api.data.user;

import cn.callalin.android.saturn.sdk.model.ImageListJsonData;
import java.io.Serializable;

/**
 * An image of a user's album, with the topic or reply it belongs to.
 */
public class AlbumListJsonData implements Serializable {

    private long topicId;
    /**
     * Places the image in a reply; 0 when unset.
     */
    private long commentId;
    /**
     * listImage and detailImage are separate objects, and either can be null on its own.
     */
    private ImageListJsonData listImage;
    private ImageListJsonData detailImage;

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public ImageListJsonData getListImage() {
        return listImage;
    }

    public void setListImage(ImageListJsonData listImage) {
        this.listImage = listImage;
    }

    public ImageListJsonData getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(ImageListJsonData detailImage) {
        this.detailImage = detailImage;
    }
}
