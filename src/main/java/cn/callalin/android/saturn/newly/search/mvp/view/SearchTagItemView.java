/*
 * Row view for a tag search result, exposing icon, title and subtitle through getters. The
 * children are resolved in onFinishInflate. The view paints a one-pixel divider on its bottom edge
 * in the shared list divider colour, which is loaded at construction.
 */
package cn.callalin.android.saturn.newly.search.mvp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.ViewUtils;
import cn.callalin.android.ui.framework.image.view.CallalinImageView;
import cn.callalin.android.saturn.R;
import cn.callalin.android.ui.framework.mvp.BaseView;

public class SearchTagItemView extends RelativeLayout implements BaseView {
    public static SearchTagItemView inflate(ViewGroup parent) {
        return ViewUtils.inflate(parent, R.layout.saturn__view_search_tag_item);
    }

    private CallalinImageView icon;
    private TextView title;
    private TextView subTitleView;

    // 自绘分割线
    private final Paint dividerPaint = new Paint();

    public SearchTagItemView(Context context) {
        super(context);
        init();
    }

    public SearchTagItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A RelativeLayout skips onDraw unless this flag is cleared; without it the divider would
        // not appear.
        setWillNotDraw(false);
        dividerPaint.setColor(getContext().getResources().getColor(R.color.saturn__common_list_divider_color));
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.icon = (CallalinImageView) findViewById(R.id.icon);
        this.title = (TextView) findViewById(R.id.title);
        this.subTitleView = (TextView) findViewById(R.id.sub_title);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Because a ViewGroup draws its children after onDraw, this line sits beneath any child
        // reaching the bottom row. It covers height-1 to height across the full measured width.
        canvas.drawRect(0, getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight(), dividerPaint);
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

    @Override
    public View getView() {
        return this;
    }
}
