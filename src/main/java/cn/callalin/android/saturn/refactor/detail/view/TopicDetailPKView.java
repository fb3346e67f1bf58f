/*
 * Container for a PK topic detail item holding two vote widgets, one for two-car votes and one for
 * multi-car votes. onFinishInflate finds both by id, and the getters hand them out through their
 * interfaces so callers decide which one to fill. inflate uses the given context and requires the
 * layout root to be this class.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.view.MoreCarVoteView;
import cn.callalin.android.saturn.view.MoreCarVoteViewImpl;
import cn.callalin.android.saturn.view.TwoCarVoteView;
import cn.callalin.android.saturn.view.TwoCarVoteViewImpl;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailPKView extends TopicDetailCommonView implements BaseView {

    private TwoCarVoteView twoCarVote;
    private MoreCarVoteView moreCarVote;

    public TopicDetailPKView(Context context) {
        super(context);
    }

    public TopicDetailPKView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static TopicDetailPKView inflate(Context context) {
        return (TopicDetailPKView) ViewUtils.inflate(context, R.layout.saturn__item_topic_detail_pk);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The casts to the Impl classes require the layout to declare those concrete types at
        // these ids, or inflation fails with a ClassCastException.
        twoCarVote = (TwoCarVoteViewImpl) findViewById(R.id.two_car_vote);
        moreCarVote = (MoreCarVoteViewImpl) findViewById(R.id.more_car_vote);
    }

    public MoreCarVoteView getMoreCarVote() {
        return moreCarVote;
    }

    public TwoCarVoteView getTwoCarVote() {
        return twoCarVote;
    }
}
