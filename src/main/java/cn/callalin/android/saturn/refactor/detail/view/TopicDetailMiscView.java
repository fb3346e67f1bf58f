/*
 * Detail item variant for other content. It reuses the common view's children and also exposes a
 * web view and a title TextView as public fields, filled in after inflation.
 */
package cn.callalin.android.saturn.refactor.detail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.ui.TopicWebView;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class TopicDetailMiscView extends TopicDetailCommonView implements BaseView {

    public TopicWebView webView;
    /**
     * This field hides the common view's private title field. Both are looked up from R.id.title,
     * but this one is typed as a plain TextView.
     */
    public TextView title;

    public static TopicDetailMiscView inflateMisc(Context context) {
        // Inflates without a parent, and the cast requires the misc layout's root element to be
        // this class.
        return (TopicDetailMiscView) ViewUtils.inflate(context, R.layout.saturn__item_topic_detail_misc);
    }

    public TopicDetailMiscView(Context context) {
        super(context);
    }

    public TopicDetailMiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // super caches the common children first; the lookups below then fill this class's own
        // fields.
        super.onFinishInflate();
        webView = (TopicWebView) findViewById(R.id.webview);
        title = (TextView) findViewById(R.id.title);
    }

    @Override
    public View getView() {
        return this;
    }
}
