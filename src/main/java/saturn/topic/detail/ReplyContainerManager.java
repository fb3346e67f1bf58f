/*
 * Chooses and builds the reply panel for a topic detail page. A guide panel is used when isMyself
 * is false, unless the topic is a question that already has a best answer. Otherwise a plain reply
 * panel is built, with a new view and presenter on each call. The guide view, presenter and model
 * are created once and cached in fields. notifyScroll forwards scroll events only to the cached
 * guide model, so scrolls are dropped until a guide exists.
 */
package saturn.topic.detail;

import android.view.View;
import android.widget.LinearLayout;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.data.TopicAskExtraJsonData;
import cn.callalin.android.saturn.refactor.detail.data.TopicDetailDataService;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyAskGuideModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyBaseModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyCommonGuideModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyCommonModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailReplyCommonGuideView;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailReplyCommonView;

import reply.ReplyView;
import app.saturn.ui.AskTypeUtils;

public class ReplyContainerManager {

    public final TopicDetailDataService dataService;
    public final LinearLayout replyLayoutContainerParent;

    /**
     * Cached when the guide is first created and null until then; all three fields are set
     * together.
     */
    public TopicDetailReplyCommonGuideView view;
    public ReplyBasePresenter<ReplyView, TopicDetailReplyBaseModel> guidePresenter;
    public TopicDetailReplyBaseModel guideModel;

    public ReplyContainerManager(TopicDetailDataService dataService, LinearLayout replyLayoutContainerParent) {
        this.dataService = dataService;
        this.replyLayoutContainerParent = replyLayoutContainerParent;
    }

    public View createReplyView() {
        // When isMyself is true, the guide is not shown.
        boolean showGuide = !dataService.getTopicDetailJsonData().isMyself();
        if (AskTypeUtils.isAskType(dataService.getTopicDetailJsonData().getTopicType())) {
            TopicAskExtraJsonData askExtraJsonData = TopicAskExtraJsonData.from(dataService.getTopicDetailJsonData().getExtraData());
            // A question with a best answer drops the guide even for other users' topics. Missing
            // extra data keeps the earlier decision.
            if (askExtraJsonData != null && askExtraJsonData.getBestAnswer() != null) {
                showGuide = false;
            }
        }

        final int topicType = dataService.getTopicDetailJsonData().getTopicType();
        if (showGuide) {
            // Later calls return the cached guide view without rebinding, so data changes after
            // the first call do not reach it.
            if (guidePresenter == null) {
                view = TopicDetailReplyCommonGuideView.newInstance(CallalinConfig.getContext());
                guidePresenter = new ReplyBasePresenter<>(view, replyLayoutContainerParent);
                // Question types get the ask guide model and all others the common guide model;
                // both use the same view and presenter type.
                if (AskTypeUtils.isAskType(topicType)) {
                    guideModel = new TopicDetailReplyAskGuideModel(dataService);
                } else {
                    guideModel = new TopicDetailReplyCommonGuideModel(dataService);
                }
                guidePresenter.bind(guideModel);
            }
            return view;
        } else {
            // This branch keeps no reference to the view or presenter it creates, so scroll
            // notifications never reach a plain panel.
            TopicDetailReplyCommonView view = TopicDetailReplyCommonView.newInstance(CallalinConfig.getContext());
            CommonReplyPresenter presenter = new CommonReplyPresenter(view);
            presenter.bind(new TopicDetailReplyCommonModel(dataService));
            return view;
        }
    }

    /**
     * The arguments are passed through unchanged; with no guide model the call does nothing.
     */
    public void notifyScroll(int l, int t, int oldl, int oldt, int type) {
        if (guideModel != null)
            guideModel.notifyScroll(l, t, oldl, oldt, type);
    }
}
