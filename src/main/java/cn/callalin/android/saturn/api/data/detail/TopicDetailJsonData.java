/*
 * Extends the topic list row with the detail page's per-viewer flags and the author's appended
 * texts. A detail object therefore carries every list field too, and can be passed wherever a
 * TopicListJsonData is expected.
 */
package cn.callalin.android.saturn.api.data.detail;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.api.data.list.TopicListJsonData;
import java.util.List;

/**
 * A topic as its detail page shows it: the list fields plus whether the user wrote it, keeps it (favorable) or asked for jinghua, and the texts the author appended.
 */
public class TopicDetailJsonData extends TopicListJsonData {

    private boolean myself;
    private boolean favorable;
    private boolean jinghuaRequest;
    /**
     * Appended texts reuse the reply type CommentListJsonData, so each one has the fields a reply
     * has; null until set.
     */
    private List<CommentListJsonData> appendList;

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }

    public boolean isFavorable() {
        return favorable;
    }

    public void setFavorable(boolean favorable) {
        this.favorable = favorable;
    }

    public boolean isJinghuaRequest() {
        return jinghuaRequest;
    }

    public void setJinghuaRequest(boolean jinghuaRequest) {
        this.jinghuaRequest = jinghuaRequest;
    }

    public List<CommentListJsonData> getAppendList() {
        return appendList;
    }

    public void setAppendList(List<CommentListJsonData> appendList) {
        this.appendList = appendList;
    }
}
