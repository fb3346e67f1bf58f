/*
 * Loads pages of a reply thread and holds the state that the fragment and the callbacks share: the
 * top comment, the hint row, and two tag objects that mark hot rows and regular rows. A first
 * page, with a null cursor, yields the top comment, the hot replies and a hint row ahead of the
 * regular replies. Later pages add only regular replies and move the cursor forward. The service
 * owns a ReplyCenter whose listeners are PublishCommentCallback and DeleteCommentCallback, and
 * release must be called to release it.
 */
package comment;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.core.compatible.http.exception.RequestException;
import cn.callalin.android.saturn.refactor.comment.model.CommentDetailResponse;
import cn.callalin.android.saturn.refactor.comment.model.viewmodel.CommentDetailHintViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;

import app.util.Logger2;

import cn.callalin.android.core.utils.CollectionUtils;
import app.util.ThreadUtils;

import data.BaseDataService;

import viewmodel.ViewModelFactory;

import request.CommentDetailRequest;

import http.RequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 回复数据源
 */

public class ReplyDataService extends BaseDataService {


    private final CommentDetailFragment host;

    /**
     * Identity markers: rows built from hot replies carry hotReplyTag, rows from the item list
     * carry itemListTag, and the callbacks compare them with ==.
     */
    private Object hotReplyTag = new Object();
    private Object itemListTag = new Object();

    //  楼主评论
    private CommentListJsonData topComment = null;
    //  提示语
    private CommentDetailHintViewModel hintModel = null;

    /**
     * Returns the position of the first regular reply row; for example, [top, hot, hot, hint,
     * reply] gives 4. If there is no such row the result is 1, just under the top comment. The
     * host list must be non-null, because size is called on it.
     */
    private int findCommentIndex() {
        List<TopicDetailBaseViewModel> dataList = host.getDataList();
        int start = 1;
        for (int i = 0; i < dataList.size(); i++) {
            TopicDetailBaseViewModel viewModel = dataList.get(i);
            if (viewModel instanceof TopicDetailCommonCommentViewModel
                    && viewModel.tag == itemListTag) {
                start = i;
                break;
            }
        }
        return start;
    }

    private final ReplyCenter commentReceiver;

    /**
     * Server error code for a deleted comment; the page closes on it only when the first page is
     * being loaded.
     */
    public static final int ERROR_CODE_COMMENT_DELETED = 10302;


    public ReplyDataService(CommentDetailFragment host) {
        this.host = host;
        this.commentReceiver = new ReplyCenter();
        init();
    }


    private void init() {
        commentReceiver.setPublishListener(new PublishCommentCallback(this));
        commentReceiver.setDeleteListener(new DeleteCommentCallback(this));
    }

    public CommentListJsonData getTopComment() {
        return topComment;
    }

    public CommentDetailFragment getHost() {
        return host;
    }

    public Object getItemListTag() {
        return itemListTag;
    }

    public int getCommentIndex() {
        return findCommentIndex();
    }

    public Object getHotReplyTag() {
        return hotReplyTag;
    }

    public CommentDetailHintViewModel getHintModelOf() {
        return hintModel;
    }

    public List<TopicDetailBaseViewModel> loadComments(long commentId) {
        RequestBuilder<CommentDetailResponse> requestBuilder = new CommentDetailRequest(commentId);
        CommentDetailResponse response = null;
        try {
            // The page model's cursor, which is null for the first page, goes into the request.
            response = requestBuilder.setCursor(getPageModel().getCursor()).build().submit();
        } catch (RequestException e) {
            // Every failure is logged; for any error other than the one below, the response stays
            // null and the method returns null.
            Logger2.e(e.getMessage());
            // Only a deleted-comment error on the first page closes the page, through an
            // ErrorToastTask handed to ThreadUtils.post.
            if (getPageModel().getCursor() == null && e.getErrorCode() == ERROR_CODE_COMMENT_DELETED) {
                ThreadUtils.post(new ErrorToastTask(this, e));
                return null;
            }
        }
        if (response == null) {
            return null;
        }
        List<TopicDetailBaseViewModel> list = new ArrayList<>();
        if (response.getData() != null) {
            if (getPageModel().getCursor() == null) {
                // 第一页，显示楼主 + hotReplyList + 提示语
                if (response.getData().getExtraData() != null) {
                    // topComment is overwritten on every first-page load, even with null.
                    topComment = response.getData().getExtraData().getComment();
                    if (topComment != null) {
                        TopicDetailCommonCommentViewModel commentViewModel
                                = ViewModelFactory.createCommonCommentModel(
                                topComment,
                                null,
                                null,
                                0,
                                new AtomicInteger(),
                                0);
                        commentViewModel.setShowDivider(false);
                        commentViewModel.setPage(2);
                        list.add(commentViewModel);
                        // Posted so the host can add its open-topic button now that getTopComment
                        // returns non-null.
                        ThreadUtils.post(new RefreshHintTask(this));
                    }

                    List<CommentListJsonData> hotReplyList = response.getData().getExtraData().getHotReplyList();
                    if (CollectionUtils.isNotEmpty(hotReplyList)) {
                        // 热门
                        List<TopicDetailCommonCommentViewModel> hotList
                                = ViewModelFactory.createCommentModels(
                                hotReplyList,
                                hotReplyTag,
                                0);
                        if (CollectionUtils.isNotEmpty(hotList)) {
                            // The last hot row hides its divider, and the hint row is placed right
                            // after it.
                            hotList.get(hotList.size() - 1).setShowDivider(false);

                            list.addAll(hotList);
                            // hintModel is created only when at least one hot model exists;
                            // DeleteCommentCallback later removes it from the list by this same
                            // instance.
                            hintModel = new CommentDetailHintViewModel();
                            list.add(hintModel);
                        }
                    }
                }
            }
            // Only a page that has an item list passes its data to updateCursor.
            if (response.getData().getItemList() != null) {
                List<TopicDetailCommonCommentViewModel> commentList
                        = ViewModelFactory.createCommentModels(
                        response.getData().getItemList(),
                        itemListTag,
                        0);
                list.addAll(commentList);
                updateCursor(response.getData());
            }
        }

        // Returns an empty list when the response has no data; null comes back only from a failed
        // request or a null response.
        return list;
    }

    public void release() {
        commentReceiver.release();
    }
}
