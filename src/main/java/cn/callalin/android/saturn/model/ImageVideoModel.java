/*
 * Holds the images and optional video for a topic, a flag for showing an image count, and a cap on
 * how many views to show. The four-argument constructor sets every field, and the others delegate
 * to it, passing no video, or for a topic list item its image list, no count and a cap of 9.
 */
package cn.callalin.android.saturn.model;

import cn.callalin.android.saturn.sdk.model.ImageData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import cn.callalin.android.saturn.sdk.model.Video;

import java.util.List;

/**
 * 所有关于帖子图片类型的数据源
 */
public class ImageVideoModel implements SaturnModel {
    private List<ImageData> dataList;
    private boolean showImageCount;

    private Video video;
    /**
     * The initial value of 9 is kept only by the no-argument constructor; every other constructor
     * overwrites it with its argument.
     */
    private int maxViewCount = 9;

    public ImageVideoModel(List<ImageData> dataList, boolean showImageCount, int maxViewCount, Video video) {
        this.dataList = dataList;
        this.maxViewCount = maxViewCount;
        this.showImageCount = showImageCount;
        this.video = video;
    }

    public ImageVideoModel(List<ImageData> dataList, boolean showImageCount, int maxViewCount) {
        // Passes a null video, so getVideo returns null for models built this way until setVideo
        // is called.
        this(dataList, showImageCount, maxViewCount, null);
    }

    public ImageVideoModel() {
    }

    public ImageVideoModel(TopicListJsonData topicListJsonData) {
        // A null topicListJsonData throws NullPointerException; a null image list is stored as it
        // is.
        this(topicListJsonData.getImageList(), false, 9);
    }

    public List<ImageData> getDataList() {
        return dataList;
    }

    public void setDataList(List<ImageData> dataList) {
        this.dataList = dataList;
    }

    public boolean isShowImageCount() {
        return showImageCount;
    }

    public void setShowImageCount(boolean showImageCount) {
        this.showImageCount = showImageCount;
    }

    public int getMaxViewCount() {
        return maxViewCount;
    }

    public void setMaxViewCount(int maxViewCount) {
        this.maxViewCount = maxViewCount;
    }

    public Video getVideo() {
        return video;
    }

    public void setVideo(Video video) {
        this.video = video;
    }
}
