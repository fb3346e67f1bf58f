/*
 * Applies a successful reply deletion to the list held by the host fragment of ReplyDataService.
 * Deleting the top comment closes the page. Otherwise the matching rows are removed, and the hint
 * row is also removed when no hot reply is left, before the list is pushed back to the fragment.
 */
package comment;

import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseCommentViewModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;

import cn.callalin.android.core.utils.CollectionUtils;

import java.util.Iterator;
import java.util.List;

/**
 * 删除回复回调
 */

public class DeleteCommentCallback implements ReplyCenter.DeleteListener {

    private final ReplyDataService service;

    public DeleteCommentCallback(ReplyDataService service) {
        this.service = service;
    }

    @Override
    public void onDeleteSuccess(long commentId, CommentListJsonData topComment, long replyCommentId) {
        // Ignores the event if the host is gone or detached, or if the comment id is not positive.
        if (!(service.getHost() != null
                && service.getHost().isAdded()
                && commentId > 0)) {
            return;
        }
        List<TopicDetailBaseViewModel> dataList = service.getHost().getDataList();
        if (dataList == null) {
            return;
        }

        // If the deleted comment is the thread's top comment, the whole page closes instead of the
        // list being edited.
        if (service.getTopComment() != null && service.getTopComment().getCommentId() == commentId) {
            service.getHost().getActivity().finish();
            //  直接结束页面
            return;
        }

        // Tracks whether any hot reply survives, which decides whether the hint row is still
        // needed.
        boolean hotHintExist = false;
        Iterator<TopicDetailBaseViewModel> iterator = dataList.iterator();
        while (iterator.hasNext()) {
            TopicDetailBaseViewModel viewModel = iterator.next();
            if (viewModel instanceof TopicDetailBaseCommentViewModel) {
                TopicDetailBaseCommentViewModel commentViewModel
                        = (TopicDetailBaseCommentViewModel) viewModel;

                if (commentViewModel.getCommentListJsonData().getCommentId() == commentId) {
                    // Removes through the iterator, so the list can change during the walk without
                    // a ConcurrentModificationException.
                    iterator.remove();
                    continue;
                }
                // Hot rows are found by identity with the service's hotReplyTag object, which was
                // attached when they were built.
                if (commentViewModel.tag == service.getHotReplyTag()) {
                    hotHintExist = true;
                }
            }
        }
        // For example, [top, hot A, hint, reply B] with A deleted has no hot-tagged row left, so
        // the hint goes too, giving [top, reply B]. If the list is empty, nothing is removed.
        if (service.getHintModelOf() != null && !hotHintExist && CollectionUtils.isNotEmpty(dataList)) {
            dataList.remove(service.getHintModelOf());
        }
        // The same list instance is handed back so the adapter redraws.
        service.getHost().updateDataList(dataList);
    }
}
