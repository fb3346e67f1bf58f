/*
 * Holds the question title of an ask topic in a list: the layout is inflated into this vertical
 * LinearLayout at construction, and the title TextView is kept for whoever binds the topic through
 * getTitleView.
 */
package cn.callalin.android.saturn.topiclist.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * Created only by XML inflation, since only the attribute constructor exists; it inflates the
 * question layout into itself.
 */
public class TopicSimpleAskView extends LinearLayout implements BaseView {
    private TextView titleView;

    public TopicSimpleAskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children here, so findViewById below
        // can find tv_question.
        View.inflate(getContext(), R.layout.view_home_saturn_qa, this);
        titleView = (TextView) findViewById(R.id.tv_question);
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public View getView() {
        return this;
    }
}
