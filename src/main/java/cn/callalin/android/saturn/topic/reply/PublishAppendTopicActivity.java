/*
 * Screen for appending extra content to an existing topic, reusing the reply layout of
 * ReplyTopicLayoutActivity but skipping its draft lookup. openAppendTopic starts it from the
 * current activity with only a ReplyParams extra. When sending, it builds an AppendTopicForm from
 * the draft's topic id and content and calls TopicApi. It then broadcasts
 * "__append_topic_success__" so other screens can react.
 */
package cn.callalin.android.saturn.topic.reply;

import android.app.Activity;
import android.content.Intent;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.api.data.form.AppendTopicForm;
import cn.callalin.android.saturn.api.TopicApi;
import cn.callalin.android.saturn.db.data.DraftData;

/**
 * 补充话题
 */
public class PublishAppendTopicActivity extends ReplyTopicLayoutActivity {

    /**
     * Always returns null, so no stored draft is ever restored into this screen.
     */
    @Override
    protected DraftData findDraft(ReplyActivityChooser.ReplyParams params) {
        // 补充话题没有缓存
        return null;
    }

    @Override
    protected void sendReply(DraftData topicDraftData) throws InternalException, ApiException, HttpException {
        // A null draft ends the send with a failure toast and no API call.
        if (topicDraftData == null) {
            ToastUtils.showToast("补充失败");
            return;
        }

        AppendTopicForm form = new AppendTopicForm();
        form.setTopicId(topicDraftData.getDraftEntity().getTopicId());
        form.setContent(topicDraftData.getDraftEntity().getContent());
        boolean success = new TopicApi().appendTopic(form);
        if (success) {
            ToastUtils.showToast("补充成功！");
        }
        // Reached whenever appendTopic returns without throwing, whatever its boolean result; an
        // exception from the call skips this broadcast.
        AppConfig.getContext().sendBroadcast(new Intent("__append_topic_success__"));
    }

    /**
     * Does nothing when no activity is current. It does not go through
     * ReplyActivityChooser.launchReply, so only "__reply_params__" is put on the intent, not the
     * separate "__topic_id__" or "__title__" extras.
     */
    public static void openAppendTopic(long topicId, int topicType) {
        Activity activity = AppConfig.getCurrentActivity();
        if (activity != null) {
            ReplyActivityChooser.ReplyParams replyParams = new ReplyActivityChooser.ReplyParams(topicId, topicType);
            replyParams.setTitle("话题补充");
            Intent intent = new Intent(activity, PublishAppendTopicActivity.class);
            intent.putExtra("__reply_params__", replyParams);
            activity.startActivity(intent);
        }
    }
}
