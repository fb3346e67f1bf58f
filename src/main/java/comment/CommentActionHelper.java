/*
 * Static actions behind a comment's menu: permission checks from the current account and the
 * comment's server data, clipboard copy, event names for stats, and the delete, report and reply
 * flows. Deletion goes through runChecked, which shows a confirmation dialog and runs its task
 * only on the positive button. removeComment then calls the server inside a LoadingTask and
 * broadcasts the removed comment and topic ids locally. Reporting lets the user pick one of
 * REPORT_REASONS and sends its text. Each flow returns early when CallalinConfig has no current
 * activity, except replyComment, which passes the activity on as it is.
 */
package comment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.FeatureGate;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.CommentListApi;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailCommonCommentViewModel;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.saturn.topic.reply.ReplyActivityChooser;
import cn.callalin.android.saturn.ui.ListDialog;
import cn.callalin.android.saturn.utils.DisplayUtils;
import cn.callalin.android.saturn.utils.LoadingTask;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * What the comment menu does: who may delete or manage a comment, and copying, replying,
 * reporting and deleting. A delete is told to the open pages by the local broadcast
 * ACTION_COMMENT_DELETED, as the comment views do.
 */
public class CommentActionHelper {

    /**
     * The index chosen in the report dialog indexes this array, so the dialog order and the text
     * sent stay aligned. Reordering the array changes which text a given row reports.
     */
    private static final String[] REPORT_REASONS = {"政治、敏感内容", "色情、不雅内容", "广告、骚扰信息", "人身攻击、不文明用语"};

    /** The logged-in user wrote it; nobody is the author while logged out. */
    public static boolean isCurrentUser(UserSimpleJsonData author) {
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        // False when logged out, or when the author or the user's id is null. Otherwise the
        // account id must equal the author's user id exactly.
        return user != null && author != null && user.getCallalinId() != null
                && user.getCallalinId().equals(author.getUserId());
    }

    /** The server grants the user an operation on someone else's comment (a positive operation). */
    public static boolean canManageComment(TopicDetailCommonCommentViewModel model) {
        // Any value of 1 or more counts as a right to manage; 0 or a negative value means none.
        return model.getCommentListJsonData().getCommentOperation() > 0;
    }

    public static void copyText(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip gets a null label, and only its text is pasted.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /** The detail page of the topic's type before the action: "问答详情页-..." or "话题详情页-...". */
    public static String buildEventName(int page, int topicType, String action) {
        return (ReplyTopicTypes.isAskTopic(topicType) ? "问答详情页-" : "话题详情页-") + action;
    }

    /** A delete goes on only for a logged-in user who confirms it. */
    public static void runChecked(final Runnable task) {
        // When FeatureGate.check returns true for this action name, the task is dropped without
        // showing a dialog.
        if (FeatureGate.check("删除回复")) {
            return;
        }
        // Without a current activity there is nothing to show the dialog on, so the task is
        // dropped.
        Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        DisplayUtils.createDialogBuilder(activity)
                .setTitle("提示")
                .setMessage("确定删除这个回复吗?")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task runs from the button click on the UI thread. Cancelling or
                        // dismissing the dialog never runs it.
                        task.run();
                    }
                }).setNegativeButton("取消", null)
                .create().show();
    }

    /** A manager deletes someone's comment. */
    public static void deleteComment(long commentId, long topicId) {
        removeComment(commentId, topicId);
    }

    /** Deletes the comment on the server, then tells the pages which comment of which topic went. */
    public static void removeComment(final long commentId, final long topicId) {
        // Does not ask for confirmation on its own; callers that want one wrap this call in
        // runChecked.
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        new LoadingTask(activity).execute(new LoadingTask.Loader() {
            @Override
            public void doLoading() throws Exception {
                new CommentListApi().deleteComment(commentId);
                // The broadcast goes out only after deleteComment returns without throwing, so
                // pages drop the comment only when the server call succeeded. Receivers read the
                // two extras by these keys.
                Intent intent = new Intent("cn.callalin.android.saturn.ACTION_COMMENT_DELETED");
                intent.putExtra("__comment_id__", commentId);
                intent.putExtra("__comment_topic_id__", topicId);
                LocalBroadcastManager.getInstance(CallalinConfig.getContext()).sendBroadcast(intent);
            }
        }, "删除中...", "删除成功", "删除失败");
    }

    /** Asks for the reason, then reports the comment with it. */
    public static void reportComment(final long commentId) {
        if (FeatureGate.check("举报回复")) {
            return;
        }
        final Activity activity = CallalinConfig.getCurrentActivity();
        if (activity == null) {
            return;
        }
        List<ListDialog.ItemData> items = new ArrayList<>();
        for (String reason : REPORT_REASONS) {
            items.add(new ListDialog.ItemData(reason, R.color.saturn__topic_light_blue));
        }
        ListDialog dialog = new ListDialog(activity, "选择举报类型", items);
        dialog.setItemClickListener(new ListDialog.ItemClickListener() {
            @Override
            public void onItemClicked(final int index) {
                // Each tap starts its own LoadingTask on the activity captured when the dialog
                // opened.
                new LoadingTask(activity).execute(new LoadingTask.Loader() {
                    @Override
                    public void doLoading() throws Exception {
                        // The dialog's index picks the reason text, and that text is what the
                        // server receives.
                        new CommentListApi().reportComment(commentId, REPORT_REASONS[index]);
                    }
                }, "正在举报", "举报成功", "网络不给力");
            }
        });
        dialog.show();
    }

    /** Opens the reply page for an answer to the comment, titled with its author's name. */
    public static void replyComment(long topicId, long commentId, int topicType, String authorName) {
        ReplyActivityChooser.ReplyParams params = new ReplyActivityChooser.ReplyParams(topicId, topicType);
        // The prefix is joined directly to the name, so a null name is shown as the text null.
        params.setTitle("回复" + authorName);
        params.setCommentId(commentId);
        ReplyActivityChooser.launchReply(CallalinConfig.getCurrentActivity(), params);
    }
}
