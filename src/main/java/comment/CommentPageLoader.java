/*
 * Page loader for the comment detail list; it hands every page request to the fragment's
 * ReplyDataService.
 */
package comment;

import cn.callalin.android.saturn.refactor.detail.model.TopicDetailBaseViewModel;
import cn.callalin.android.ui.framework.fetcher.page.PageModel;

import loader.PageLoader;

import java.util.List;

/**
 * 评论详情页加载器
 */
public class CommentPageLoader extends PageLoader<TopicDetailBaseViewModel> {

    private final CommentDetailFragment fragment;

    public CommentPageLoader(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public List<TopicDetailBaseViewModel> loadPage(PageModel pageModel) {
        // The page model must be set first, because loadComments reads its cursor to choose
        // between first-page and later-page handling.
        fragment.getDataService().setPageModel(pageModel);
        return fragment.getDataService().loadComments(fragment.getParams().getCommentId());
    }
}
