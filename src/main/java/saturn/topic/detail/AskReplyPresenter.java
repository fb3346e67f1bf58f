/*
 * Sets up the reply input of a topic detail card from the topic's ask-specific extra data.
 * Question topics get a hint about adding a question supplement, and the input is disabled once
 * the append limit is reached or a best comment id is set. Other topics get an answer hint. Each
 * bind ends by attaching an AskReplyClickListener to the input.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.api.data.detail.TopicDetailJsonData;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyAskModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailReplyAskView;

import app.saturn.ui.AskTopicUtils;
import mvp.CardPresenter;

public class AskReplyPresenter extends CardPresenter<TopicDetailReplyAskView, TopicDetailReplyAskModel> {
    /**
     * Supplement count at which adding more is refused; three appended entries already meet it.
     */
    public static final int MAX_QUESTION_APPEND_COUNT = 3;

    public AskReplyPresenter(TopicDetailReplyAskView view) {
        super(view);
    }

    @Override
    public void bind(TopicDetailReplyAskModel model) {
        TopicDetailJsonData topicDetailJsonData = model.getTopicDetailJsonData();
        TopicAskExtraJsonData askExtraJsonData = TopicAskExtraJsonData.from(topicDetailJsonData.getExtraData());
        // A best comment id above zero takes the refusing branch below; null extra data counts as
        // no best comment.
        boolean isWaitForBestAnswer = askExtraJsonData != null && askExtraJsonData.getBestCommentId() > 0;
        if (AskTopicUtils.isAskTopic(topicDetailJsonData)) {
            // A null extra object and a null append list both count as zero supplements. A list of
            // 3 entries reaches MAX_QUESTION_APPEND_COUNT and disables the input.
            int appendQuestionCount = askExtraJsonData == null || askExtraJsonData.getQuestionAppendList() == null ? 0 : askExtraJsonData.getQuestionAppendList().size();
            if (appendQuestionCount >= MAX_QUESTION_APPEND_COUNT || isWaitForBestAnswer) {
                view.input.setHint("无法添加问题补充");
                view.input.setOnClickListener(null);
                view.input.setEnabled(false);
            } else {
                view.input.setHint("添加问题补充");
            }
        } else {
            view.input.setHint("我来回答");
        }

        view.input.setOnClickListener(new AskReplyClickListener(this, model));
    }
}
