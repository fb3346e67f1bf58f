/*
 * Builds a section header: a title text and a show-more view inflated into a FrameLayout, with an
 * optional starting title and show-more visibility read from XML attributes. Each constructor ends
 * in init, which inflates the layout and applies the current title and showMore fields, so
 * attribute values must be read before init runs. Later, the setters update both the field and the
 * child view, and the two getters let callers style the children or attach listeners.
 */
package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

/**
 * 标题与显示更多所使用TextView
 */
public class SectionHeaderView extends FrameLayout {

    private TextView titleView;
    private View showMoreView;
    private boolean showMore = true; // 是否显示“显示全部”按钮
    private String title;

    /**
     * Without attributes, title stays null and the show-more view starts visible.
     */
    public SectionHeaderView(Context context) {
        super(context);

        init(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.TufuSectionTitle,
                0, 0);

        // Only attributes present in the XML are visited, so an absent tfShowMore leaves showMore
        // at true and a present one overrides it.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.TufuSectionTitle_tfTitle) {
                title = a.getString(attr);
            } else if (attr == R.styleable.TufuSectionTitle_tfShowMore) {
                showMore = a.getBoolean(attr, showMore);
            }
        }
        // The TypedArray goes back to the shared pool here and must not be read afterwards.
        a.recycle();

        init(context);
    }

    public SectionHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {
        // Background
        setBackgroundResource(R.color.tufu__white_two);

        inflate(context, R.layout.tufu__section_title, this);

        titleView = (TextView) findViewById(R.id.section_title);
        showMoreView = findViewById(R.id.section_more);

        titleView.setText(title);
        showMoreView.setVisibility(showMore ? VISIBLE : GONE);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public View getShowMoreView() {
        return showMoreView;
    }

    public void setShowMore(boolean value) {
        showMore = value;
        showMoreView.setVisibility(showMore ? VISIBLE : GONE);
    }

    public void setTitle(String value) {
        title = value;
        titleView.setText(title);
    }
}
