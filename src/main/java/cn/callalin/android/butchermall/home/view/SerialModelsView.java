package cn.callalin.android.butchermall.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.tufumall.lib.R;
import cn.callalin.android.ui.framework.mvp.MvpView;
import cn.callalin.android.wuhan.widget.PinnedHeaderListView;

public class SerialModelsView extends PinnedHeaderListView implements MvpView {

    /**
     * Both short constructors pass ButcherListStyle as defStyle, so the style applies even without
     * XML attributes.
     */
    public SerialModelsView(Context context) {
        this(context, null, R.style.ButcherListStyle);
    }

    public SerialModelsView(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.ButcherListStyle);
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
