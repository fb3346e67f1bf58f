/*
 * Wraps the publish page's title and body EditTexts. It finds them by id once inflation finishes,
 * exposes them to presenters through getters, and returns itself as the MVP view.
 */
package cn.callalin.android.saturn.newly.topic.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

/**
 * 发布话题页面顶部编辑内容， 标题 内容
 */

public class NewTopicContentView extends LinearLayout implements BaseView {

    public NewTopicContentView(Context context) {
        super(context);
    }

    public NewTopicContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private EditText titleEdit;
    private EditText content;
    /**
     * The child views exist only after inflation, so the getters return null if they are called
     * before this runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleEdit = (EditText) findViewById(R.id.title);
        content = (EditText) findViewById(R.id.content);
    }

    @Override
    public View getView() {
        return this;
    }

    public EditText getTitle() {
        return titleEdit;
    }
    public EditText getContent() {
        return content;
    }
}
