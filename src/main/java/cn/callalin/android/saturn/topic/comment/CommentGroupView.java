/*
 * Renders one row of a grouped comment timeline. The comment text and its quote go to a nested
 * item view, while the creation time and row position go to a TimeLinePresenter, which drives the
 * date labels and the two timeline line views. Every constructor inflates the row layout and
 * builds that presenter, so the binding methods and setDayNameMap can rely on those fields being
 * set. Tapping a bound row opens the comment's topic in the detail screen, unless the topic is
 * marked deleted.
 */
package cn.callalin.android.saturn.topic.comment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.AppConfig;
import cn.callalin.android.core.ui.ToastUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.api.data.user.CommentGroupJsonData;
import cn.callalin.android.saturn.topic.detail.Params;
import cn.callalin.android.saturn.topic.detail.TopicDetailActivity;
import cn.callalin.android.saturn.topic.view.CommentGroupItemView;
import cn.callalin.android.saturn.ui.ListItemView;

import java.util.Map;

public class CommentGroupView extends ListItemView<CommentGroupJsonData> {

    private TimeLinePresenter dateHelper;
    private View fullLineView;
    private View shortLineView;
    private TextView dayNameView;
    private TextView monthNameView;

    private CommentGroupItemView commentItemView;

    public CommentGroupView(Context context) {
        super(context);
        init();
    }

    public CommentGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Does the same content and time binding as fillView, but sets no click listener.
     */
    @Override
    public void initView(CommentGroupJsonData data, int position) {
        commentItemView.update(data.getContent(),
                data.getQuote());
        dateHelper.bindTime(data.getCreateTime(), position);
    }

    @Override
    public void fillView(final CommentGroupJsonData data, int position) {
        commentItemView.update(data.getContent(),
                data.getQuote());
        dateHelper.bindTime(data.getCreateTime(), position);

        // A new listener is set on each fill and captures this call's data, so a reused row always
        // opens the topic of the comment it currently shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(data.isTopicDeleted()){
                    ToastUtils.showToast("帖子已经被删除");
                    return;
                }

                // With no current activity the tap does nothing. The params carry the topic type
                // and id, a zero third argument, and the comment id.
                Activity activity = AppConfig.getCurrentActivity();
                if (activity != null) {
                    Params params = new Params(data.getTopicType(), data.getTopicId(), 0L);
                    params.setCommentId(data.getCommentId());
                    TopicDetailActivity.launch(activity, params);
                }
            }
        });
    }

    public void setDayNameMap(Map<String, Integer> dayNameMap) {
        dateHelper.setDayNameMap(dayNameMap);
    }

    private void init() {
        // The layout is inflated with this view as its parent, so its children are attached here
        // and the lookups below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.saturn__row_comment_group, this);
        setBackgroundColor(getResources().getColor(R.color.white));

        dayNameView = (TextView) findViewById(R.id.day_name);
        monthNameView = (TextView) findViewById(R.id.month_name);

        commentItemView = (CommentGroupItemView) findViewById(R.id.comment_view);

        fullLineView = findViewById(R.id.line_full);
        shortLineView = findViewById(R.id.line_short);
        dateHelper = new TimeLinePresenter(fullLineView, shortLineView,
                dayNameView, monthNameView);
    }
}
