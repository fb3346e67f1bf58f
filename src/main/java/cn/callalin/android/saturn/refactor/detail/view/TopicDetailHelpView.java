/*
 * Help-topic variant of the common detail view, created through inflateHelp, that caches one extra
 * child, the help-demand view. It also lets that view's demand tags use any number of lines.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.topiclist.mvp.view.TopicHelpDemandView;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailHelpView extends TopicDetailCommonView implements BaseView {

    private TopicHelpDemandView helpDemandsView;

    public TopicDetailHelpView(Context context) {
        super(context);
    }

    public TopicDetailHelpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TopicDetailHelpView inflateHelp(ViewGroup parent) {
        return (TopicDetailHelpView) ViewUtils.inflate(parent, R.layout.saturn__item_topic_detail_help);
    }

    @Override
    protected void onFinishInflate() {
        // super runs first so all the common children are cached before the help-specific lookup.
        super.onFinishInflate();
        helpDemandsView = (TopicHelpDemandView) findViewById(R.id.help_demands);
        // Integer.MAX_VALUE effectively lifts the line cap, so every demand tag can wrap onto new
        // lines. The call throws if the layout has no help_demands view.
        helpDemandsView.getDemandTags().setTagMaxLineCount(Integer.MAX_VALUE);
    }

    public TopicHelpDemandView getHelpDemands() {
        return helpDemandsView;
    }
}
