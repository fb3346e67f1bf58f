/*
 * Response model for a reply page. data holds the answer page as itemList plus extraData.
 * extraData carries the reply itself and its hot answers. Any part the server omits stays null, so
 * readers must check each level before use.
 */
package cn.callalin.android.saturn.refactor.comment.model;

import java.util.List;

import cn.callalin.android.core.api.fetchmore.FetchMoreResponse;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.ui.framework.http.model.BaseErrorModel;

/**
 * The server's answer for a reply page: a page of the reply's answers, the reply itself and its hot
 * answers.
 */
public class CommentDetailResponse extends BaseErrorModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Adds the answer list and the extra part to the fetch-more fields it extends.
     */
    public static class Data extends FetchMoreResponse<CommentListJsonData> {
        private List<CommentListJsonData> itemList;
        private ExtraData extraData;

        public List<CommentListJsonData> getItemList() {
            return itemList;
        }

        public void setItemList(List<CommentListJsonData> itemList) {
            this.itemList = itemList;
        }

        public ExtraData getExtraData() {
            return extraData;
        }

        public void setExtraData(ExtraData extraData) {
            this.extraData = extraData;
        }
    }

    /**
     * Separate from the paged list: comment is the reply being shown, and hotReplyList holds its
     * hot answers.
     */
    public static class ExtraData {
        private CommentListJsonData comment;
        private List<CommentListJsonData> hotReplyList;

        public CommentListJsonData getComment() {
            return comment;
        }

        public void setComment(CommentListJsonData comment) {
            this.comment = comment;
        }

        public List<CommentListJsonData> getHotReplyList() {
            return hotReplyList;
        }

        public void setHotReplyList(List<CommentListJsonData> hotReplyList) {
            this.hotReplyList = hotReplyList;
        }
    }
}
