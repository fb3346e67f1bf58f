/*
 * Binds the plain reply panel. The input gets a CommonReplyClickListener that opens the reply
 * page, and the panel's like control is driven by a ZanPresenter. That ZanPresenter is created
 * once per view and rebound with the topic and tag id on each bind.
 */
package saturn.topic.detail;

import cn.callalin.android.saturn.model.ZanDetailModel;
import cn.callalin.android.saturn.refactor.detail.model.TopicDetailReplyCommonModel;
import cn.callalin.android.saturn.refactor.detail.view.TopicDetailReplyCommonView;

import zan.ZanPresenter;
import mvp.CardPresenter;

public class CommonReplyPresenter extends CardPresenter<TopicDetailReplyCommonView,
        TopicDetailReplyCommonModel> {
    /**
     * Page name that CommonReplyClickListener passes to TopicNavigator.openPage.
     */
    public static final String PAGE_NAME = "帖子详情";

    public final ZanPresenter zanPresenter;

    public CommonReplyPresenter(TopicDetailReplyCommonView view) {
        super(view);
        zanPresenter = new ZanPresenter(view.zanView);
    }

    @Override
    public void bind(final TopicDetailReplyCommonModel model) {
        view.replyInput.setOnClickListener(new CommonReplyClickListener(this, model));

        ZanDetailModel zanDetailModel = new ZanDetailModel(model.getTopicDetailDataService().getTopicDetailJsonData(), model.getTopicDetailDataService().getDetailParams().getTagId());
        // Animation is turned off before binding, so the current like state is shown without
        // playing the like effect.
        zanDetailModel.setPlayAnimation(false);
        zanPresenter.bind(zanDetailModel);
    }
}
