package cn.callalin.android.saturn.topic.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.api.ClubApi;
import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.api.data.list.CommentListJsonData;
import cn.callalin.android.saturn.data.HotItemsJsonData;
import cn.callalin.android.saturn.manager.ManagerUtils;
import cn.callalin.android.saturn.topic.comment.CommentAdapter;
import cn.callalin.android.saturn.topic.comment.CommentView;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.topic.view.HotTopicsView;
import cn.callalin.android.saturn.ui.NavigationBarLayout;
import cn.callalin.android.saturn.utils.LogUtils;

/**
 * The topic detail page's work apart from its views: what it opens (its Params, kept as "__data__"),
 * the title bar, the hot topics, a reply just sent, and what a reply row asks for.
 */
public class TopicDetailHelper {
    /** The reply page gives its text back under this request when left unsent. */
    public static final int REQUEST_REPLY = 1982;
    private static final String EXTRA_DATA = "__data__";

    private final Activity activity;
    private Params params;

    public TopicDetailHelper(Activity activity) {
        this.activity = activity;
    }

    public static void launch(Context context, Params params) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_DATA, params);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The params the page was opened with (or kept across a restart); without them the page closes. */
    public Params initParams(Bundle savedInstanceState, Intent intent) {
        if (savedInstanceState != null) {
            params = (Params) savedInstanceState.getSerializable(EXTRA_DATA);
        }
        if (params == null && intent != null) {
            params = (Params) intent.getSerializableExtra(EXTRA_DATA);
        }
        if (params == null) {
            activity.finish();
        }
        return params;
    }

    public Params getParams() {
        return params;
    }

    public void initNavigationBar(NavigationBarLayout navigationBar) {
        navigationBar.setImage(navigationBar.getLeftPanel(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public void onTopicTypeLoaded(int topicType) {
        params.setTopicType(topicType);
    }

    /**
     * Keeps the reply the user just sent in the list until the server's pages hold it: once a
     * page has it, the kept copy goes; otherwise it stays, first when the newest come first (or the
     * list was just loaded again), else at the end.
     */
    public void mergeNewComment(CommentListJsonData newComment, CommentAdapter adapter,
                                TopicDetailJsonData topicData, boolean first) {
        if (newComment == null) {
            return;
        }
        List<CommentListJsonData> list = adapter.getDataList();
        boolean loaded = false;
        for (CommentListJsonData item : list) {
            if (item != newComment && item.getCommentId() == newComment.getCommentId()) {
                loaded = true;
                break;
            }
        }
        if (loaded) {
            list.remove(newComment);
        } else if (!list.contains(newComment)) {
            if (first) {
                list.add(0, newComment);
            } else {
                newComment.setTemp(true);
                list.add(newComment);
            }
        }
    }

    public void loadHotTopics(final TopicDetailJsonData topicData, final HotTopicsView hotTopicsView) {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<HotItemsJsonData> list = new ClubApi().getHotTopicList(String.valueOf(topicData.getTopicId()));
                    CallalinConfig.postOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (CollectionUtils.isNotEmpty(list)) {
                                hotTopicsView.bind(list);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtils.e(e);
                }
            }
        });
    }

    /** A reply row's manage button: the managers' menu of the reply. */
    public void handleCommentAction(TopicDetailJsonData topicData, long commentId, String action) {
        if (topicData != null && CommentView.ACTION_MANAGE.equals(action)) {
            ManagerUtils.showCommentDeleteAndForbiddenDialog(activity, topicData.getClubId(),
                    topicData.getTopicOperation(), commentId);
        }
    }

    /** A reply row's reply button: the reply page, answering that reply. */
    public void handleCommentSelected(TopicDetailJsonData topicData, CommentListJsonData comment) {
        if (topicData == null || comment == null || FeatureGate.isBlocked("帖子详情")) {
            return;
        }
        ReplyActivityChooser.ReplyParams replyParams = new ReplyActivityChooser.ReplyParams(topicData.getTopicId(), topicData.getTopicType());
        replyParams.setCommentId(comment.getCommentId());
        String name = comment.getAuthor() == null ? "" : comment.getAuthor().getName();
        replyParams.setTitle("回复" + (comment.getFloorName() == null ? name : comment.getFloorName()));
        replyParams.setRequestCode(REQUEST_REPLY);
        ReplyActivityChooser.launchReply(activity, replyParams);
    }
}
