/*
 * Turns a page of server comments into reply rows: createCommentModels walks the list, and
 * createCommonCommentModel builds each row through createCommentModel, sets the group tag and
 * bumps the counter.
 */
package viewmodel;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The reply rows of the reply page, made from the server's comments. A row keeps the tag of the
 * group it belongs to (hot replies or the replies) and the page it was loaded on; the count counts
 * the rows made. The rows show the server's floor name, so the position arguments go unused.
 */
public class ViewModelFactory {

    private ViewModelFactory() {
    }

    /**
     * Builds the row from the comment and the topic and records the page number passed in.
     */
    public static TopicDetailCommonCommentViewModel createCommentModel(CommentListJsonData comment,
                                                                       TopicDetailJsonData topic, int page, int position) {
        TopicDetailCommonCommentViewModel model = new TopicDetailCommonCommentViewModel(comment, topic);
        model.setPage(page);
        return model;
    }

    public static TopicDetailCommonCommentViewModel createCommonCommentModel(CommentListJsonData comment,
                                                                             TopicDetailJsonData topic, Object tag, int page,
                                                                             AtomicInteger count, int position) {
        TopicDetailCommonCommentViewModel model = createCommentModel(comment, topic, page, position);
        // The shared counter goes up by one per row, so after n calls with one counter it holds n;
        // the tag is set after the row is built.
        count.incrementAndGet();
        model.tag = tag;
        return model;
    }

    public static List<TopicDetailCommonCommentViewModel> createCommentModels(List<CommentListJsonData> comments,
                                                                              Object tag, int page) {
        // A fresh counter per call means counts never carry over between pages; rows keep the
        // input order, the topic is always null here, an empty list gives an empty result and a
        // null list throws NullPointerException in the loop.
        List<TopicDetailCommonCommentViewModel> models = new ArrayList<>();
        AtomicInteger count = new AtomicInteger();
        for (CommentListJsonData comment : comments) {
            models.add(createCommonCommentModel(comment, null, tag, page, count, 0));
        }
        return models;
    }
}
