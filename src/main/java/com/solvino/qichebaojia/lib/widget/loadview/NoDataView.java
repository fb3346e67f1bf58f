/*
 * Empty-state view built on MessageAndIconView. It reads its icon and message from styled
 * attributes and adds bottom padding. It calls the refresh listener only when the icon, not the
 * whole view, is tapped. Unlike LoadErrorView, it sets messages as plain text.
 */
package com.solvino.qichebaojia.lib.widget.loadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import cn.callalin.android.core.utils.DensityUtils;

import com.solvino.qichebaojia.lib.R;

/**
 * Description | 没有数据的View
 */
public class NoDataView extends MessageAndIconView implements RefreshableView{

    private OnRefreshListener onRefreshListener;

    public NoDataView(Context context) {
        this(context, null);
    }

    public NoDataView(Context context, AttributeSet attrs) {
        // Uses a theme attribute as the default style, so a theme can restyle the view. The style
        // resource passed to init supplies fallback values.
        this(context, attrs, R.attr.mcbd__no_data_view_style);
    }

    public NoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.mcbd__no_data_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The 80dp bottom padding is skipped in the layout editor preview.
        if (!isInEditMode()) {
            setPadding(0, 0, 0, DensityUtils.dpToPx(80.0F));
        }
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.mcbd__no_data_view,
                defStyleAttr, defStyleRes);
        // The icon is replaced only when the attribute is present and resolves to a drawable.
        // Otherwise the layout's own icon stays.
        if (a.hasValue(R.styleable.mcbd__no_data_view_ndv_drawable)) {
            Drawable drawable = a.getDrawable(R.styleable.mcbd__no_data_view_ndv_drawable);
            if (drawable != null) {
                getIconView().setImageDrawable(drawable);
            }
        }
        if (a.hasValue(R.styleable.mcbd__no_data_view_ndv_text)) {
            String message = a.getString(R.styleable.mcbd__no_data_view_ndv_text);
            getMessageView().setText(message);
        }
        a.recycle();

        // Only taps on the icon trigger refresh. The listener is read at click time, so one set
        // later still works.
        getIconView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onRefreshListener != null) {
                    onRefreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public View getView() {
        return null;
    }

    @Override
    public void setMessage(String message) {
        // Sets the text as given, with no HTML parsing.
        getMessageView().setText(message);
    }
}
