/*
 * Container view for a titled group of tags laid out in a FlowLayout, with a remove control.
 * initView resolves the three children once in onFinishInflate, and the getters pass them to
 * whatever code binds the group.
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;
import cn.callalin.android.ui.widget.flowlayout.FlowLayout;

public class SearchChildTagsView extends FrameLayout implements BaseView {
    private TextView title;
    private FlowLayout tags;
    private TextView remove;

    public SearchChildTagsView(Context context) {
        super(context);
    }

    public SearchChildTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SearchChildTagsView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_child_tags);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView needs the inflated children, so it must run after super.onFinishInflate.
        initView();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        tags = (FlowLayout) findViewById(R.id.tags);
        remove = (TextView) findViewById(R.id.remove);
    }

    public TextView getTitle() {
        return title;
    }

    public FlowLayout getTags() {
        return tags;
    }

    public TextView getRemove() {
        return remove;
    }

    @Override
    public View getView() {
        return this;
    }
}
