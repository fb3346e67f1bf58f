/*
 * Inserts a newly published comment into the detail list when its topic id matches the topic of
 * the page's top comment.
 */
package comment;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;

import viewmodel.ViewModelFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布回复回调
 */
public class PublishCommentCallback implements ReplyCenter.PublishListener {

    private final ReplyDataService service;

    public PublishCommentCallback(ReplyDataService service) {
        this.service = service;
    }

    @Override
    public void onPublishSuccess(CommentListJsonData comment) {
        // Skips the event when the host is gone or detached, or the comment is null.
        if (!(service.getHost() != null && service.getHost().isAdded() && comment != null)) {
            return;
        }
        // The match reads the top comment, so the first page must already have loaded it.
        if (comment.getTopicId() == service.getTopComment().getTopicId()) {
            List<TopicDetailBaseViewModel> dataList = service.getHost().getDataList();
            if (dataList == null) {
                // Builds a fresh list when no adapter exists yet.
                dataList = new ArrayList<>();
            }
            TopicDetailBaseViewModel viewModel = ViewModelFactory.createCommentModel(comment, null, 0, 0);
            // Tagging the row with itemListTag lets findCommentIndex and later inserts treat it as
            // a regular reply.
            viewModel.tag = service.getItemListTag();
            // Inserts at the first regular reply's index, so the new comment sits above the older
            // replies and below the top comment, hot replies and hint row.
            dataList.add(service.getCommentIndex(), viewModel);
            service.getHost().updateDataList(dataList);
        }
    }

    @Override
    public void onFail() {

    }
}
