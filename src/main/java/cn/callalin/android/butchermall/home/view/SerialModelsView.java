package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

public class SerialModelsView extends PinnedHeaderListView implements MvpView {

    /**
     * Both short constructors pass the theme's list style attribute as defStyle, as ListView's own
     * do, so the list keeps its style even without XML attributes; init then clears the divider.
     */
    public SerialModelsView(Context context) {
        this(context, null, android.R.attr.listViewStyle);
    }

    public SerialModelsView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SerialModelsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Clears the divider drawable and its height, so list rows sit edge to edge.
        setDivider(null);
        setDividerHeight(0);
    }

    @Override
    public View getView() {
        return this;
    }
}
