/*
 * Row view for a channel search result, inflated from its layout. Getters expose the icon, title,
 * subtitle and subscribe children so data can be bound to them. The children are looked up in
 * onFinishInflate, so the getters return null on an instance built in code without the layout.
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchChannelItemView extends RelativeLayout implements BaseView {
    /**
     * The root element of this layout must be a SearchChannelItemView for the inflated result to
     * be this type.
     */
    public static SearchChannelItemView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_channel_item);
    }

    private CallalinImageView icon;
    private TextView title;
    private TextView subTitleView;
    private TextView subscribe;

    public SearchChannelItemView(Context context) {
        super(context);
    }

    public SearchChannelItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.icon = (CallalinImageView) findViewById(R.id.icon);
        this.title = (TextView) findViewById(R.id.title);
        this.subTitleView = (TextView) findViewById(R.id.sub_title);
        // Unlike the tag row view, this row draws no custom divider, and it adds a subscribe
        // child.
        this.subscribe = (TextView) findViewById(R.id.subscribe);
    }

    public CallalinImageView getIcon() {
        return icon;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitleView;
    }

    public TextView getSubscribe() {
        return subscribe;
    }

    @Override
    public View getView() {
        return this;
    }
}
