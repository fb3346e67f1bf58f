/*
 * Starts the reply screen that fits a topic's type, packing a ReplyParams into intent extras. Help
 * topics open ReplySelectCarHelpTopicActivity and every other type opens ReplyTopicLayoutActivity.
 * Each launch records one type-specific statistics event, when a type matches, plus a shared
 * "所有互动" event. The deprecated start methods build ReplyParams from loose arguments and funnel
 * into launchReply.
 */
package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.saturn.newly.common.StatisticsHelper;
import cn.callalin.android.saturn.utils.ReplyTopicTypes;

import java.io.Serializable;

public class ReplyActivityChooser {

    /**
     * 启动回复，在文本光标前为插入文本.
     *
     * @param title             标题
     * @param contentTextHint   内容提示文字
     * @param contentInsertText 在光标前插入文本
     * @param topicId           topic id
     * @param topicType         topic type
     * @param commentId         回复的comment id
     */
    @Deprecated
    public static void startReplyWithInsertText(final String title,
                                                final String contentTextHint,
                                                final String contentInsertText,
                                                final long topicId,
                                                final int topicType,
                                                final long commentId) {
        ReplyParams params = new ReplyParams(topicId, topicType);
        params.setTitle(contentTextHint);
        params.setContentTextHint(contentTextHint);
        // This later call decides the title, replacing the hint value set two lines above.
        params.setTitle(title);
        params.setContentInsertBefore(contentInsertText);
        params.setCommentId(commentId);
        launchReply(AppConfig.getCurrentActivity(), params);
    }

    /**
     * The caller's activity wins; null falls back to the current activity, and if that is also
     * null nothing is started and no statistics are recorded. params must not be null, since its
     * fields are read unconditionally.
     */
    public static void launchReply(final Activity act, final ReplyParams params) {
        final Activity activity = act == null ? AppConfig.getCurrentActivity() : act;
        if (activity != null) {
            Intent intent = createReplyIntent(activity, params.getTopicType());
            intent.putExtra("__title__", params.getTitle());
            intent.putExtra("__topic_id__", params.getTopicId());
            // Non-positive comment ids are normalised to -1, e.g. the default 0 becomes -1, so
            // receivers see -1 rather than their own read default when replying to the topic
            // itself.
            intent.putExtra("__comment_id__", params.getCommentId() <= 0 ? -1 : params.getCommentId());
            intent.putExtra("__content_insert_before__", params.getContentInsertBefore());
            // The whole ReplyParams also travels as a Serializable extra, alongside the individual
            // fields above.
            intent.putExtra("__reply_params__", params);

            // A requestCode of 0, the default, means the caller wants no result back.
            if (params.getRequestCode() > 0) {
                activity.startActivityForResult(intent, params.getRequestCode());
            } else {
                activity.startActivity(intent);
            }
            // Passing 0 for both animations turns off the open transition.
            activity.overridePendingTransition(0, 0);
        }
    }

    /**
     * The activity choice and the event choice are separate checks. The else-if chain records at
     * most one type event, taking the first predicate that matches in this order. "所有互动" is
     * recorded even when no type matches.
     */
    private static Intent createReplyIntent(Activity activity, int topicType) {
        Intent intent;
        if (ReplyTopicTypes.isHelpTopic(topicType)) {
            intent = new Intent(activity, ReplySelectCarHelpTopicActivity.class);
        } else {
            intent = new Intent(activity, ReplyTopicLayoutActivity.class);
        }
        if (ReplyTopicTypes.isNormalTopic(topicType)) {
            StatisticsHelper.onEvent("评论普通帖");
        } else if (ReplyTopicTypes.isQuestionTopic(topicType)) {
            StatisticsHelper.onEvent("评论问答帖");
        } else if (ReplyTopicTypes.isWishTopic(topicType)) {
            StatisticsHelper.onEvent("评论许愿帖");
        } else if (ReplyTopicTypes.isPkTopic(topicType)) {
            StatisticsHelper.onEvent("评论PK帖");
        } else if (ReplyTopicTypes.isHelpTopic(topicType)) {
            StatisticsHelper.onEvent("评论求助帖");
        }
        StatisticsHelper.onEvent("所有互动");
        return intent;
    }

    @Deprecated
    public static void startReply(String title, String hint, long topicId, int topicType, long commentId) {
        // Same as startReplyWithInsertText with no text to insert before the cursor.
        startReplyWithInsertText(title, hint, null, topicId, topicType, commentId);
    }


    /**
     * 回复参数，包括title，hint，提示文字, hostReply, topicId, topicType, commentId, requestCode
     */
    public static class ReplyParams implements Serializable {
        /**
         * Defaults used when the launcher sets nothing else; ReplyParams is Serializable so it can
         * be carried as an intent extra.
         */
        private String title = "回复楼主";
        private String contentTextHint;
        private String contentInsertBefore;
        private String publishingWarningTipText = "回复发表中，请稍后再试。";
        private String emptyToastText = "内容不能为空";
        private long topicId;
        private int topicType;
        private boolean hostReply;
        /**
         * 0 by default, which launchReply turns into -1 in the "__comment_id__" extra.
         */
        private long commentId;
        /**
         * Only values above 0 make launchReply use startActivityForResult.
         */
        private int requestCode;

        public ReplyParams(long topicId, int topicType) {
            this.topicId = topicId;
            this.topicType = topicType;
        }

        public String getPublishingWarningTipText() {
            return publishingWarningTipText;
        }

        public void setPublishingWarningTipText(String publishingWarningTipText) {
            this.publishingWarningTipText = publishingWarningTipText;
        }

        public String getContentTextHint() {
            return contentTextHint;
        }

        public void setContentTextHint(String contentTextHint) {
            this.contentTextHint = contentTextHint;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContentInsertBefore() {
            return contentInsertBefore;
        }

        public void setContentInsertBefore(String contentInsertBefore) {
            this.contentInsertBefore = contentInsertBefore;
        }

        public long getTopicId() {
            return topicId;
        }

        public void setTopicId(long topicId) {
            this.topicId = topicId;
        }

        public int getTopicType() {
            return topicType;
        }

        public void setTopicType(int topicType) {
            this.topicType = topicType;
        }

        public long getCommentId() {
            return commentId;
        }

        public void setCommentId(long commentId) {
            this.commentId = commentId;
        }

        public boolean isHostReply() {
            return hostReply;
        }

        public void setHostReply(boolean hostReply) {
            this.hostReply = hostReply;
        }

        public int getRequestCode() {
            return requestCode;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public String getEmptyToastText() {
            return emptyToastText;
        }

        public void setEmptyToastText(String emptyToastText) {
            this.emptyToastText = emptyToastText;
        }
    }
}
