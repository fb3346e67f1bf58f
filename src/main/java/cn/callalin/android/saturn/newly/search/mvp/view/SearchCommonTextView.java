/*
 * Single TextView used for label, more-results and selectable-tag rows. Three static inflaters
 * choose among the layouts. After the normal text drawing, it paints a one-pixel divider along its
 * bottom edge.
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchCommonTextView extends TextView implements BaseView {
    public static SearchCommonTextView inflateLabel(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_label);
    }

    public static SearchCommonTextView inflateMoreResults(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_more_results);
    }

    public static SearchCommonTextView inflateSelectableTag(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_selectable_tag);
    }

    // 自绘底部分割线
    private final Paint dividerPaint = new Paint();

    public SearchCommonTextView(Context context) {
        super(context);
        init();
    }

    public SearchCommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Clearing the will-not-draw flag ensures that onDraw is called, which the divider relies
        // on.
        setWillNotDraw(false);

        // The divider colour is read once, at construction, from the shared list divider colour
        // resource.
        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__common_list_divider_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rect spans the full measured width and only the last pixel row. For a 48px tall view
        // it covers 47 to 48. It is drawn after super, so the text cannot cover it.
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
    }

    @Override
    public View getView() {
        return this;
    }
}
