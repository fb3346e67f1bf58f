/*
 * Reply of both paged reads in CommentSdkApi. A comment page fills commentList and highlightList,
 * and a remark page fills remarks. Any list may be null when the server leaves it out, so readers
 * such as CommentHotView check for null before use.
 */
package cn.callalin.android.comment.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One page of comments (with the highlighted ones and extra values) or of remarks, and the total count on the server.
 */
public class CommentPageData implements Serializable {

    /**
     * Count across all pages on the server, not the size of this page; CommentHotView reports it
     * to its listeners.
     */
    private int totalCount;
    private List<CommentEntity> commentList;
    private List<CommentEntity> highlightList;
    private List<RemarkEntity> remarks;
    /**
     * String keys mapped to string values that travel with the page.
     */
    private Map<String, String> extraMap;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentEntity> commentList) {
        this.commentList = commentList;
    }

    public List<CommentEntity> getHighlightList() {
        return highlightList;
    }

    public void setHighlightList(List<CommentEntity> highlightList) {
        this.highlightList = highlightList;
    }

    public List<RemarkEntity> getRemarks() {
        return remarks;
    }

    public void setRemarks(List<RemarkEntity> remarks) {
        this.remarks = remarks;
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }
}
