/*
 * Builds a full-size, vertically centred error panel that inflates its layout into itself and
 * styles the message text from XML or theme attributes. It turns taps on that text into a reload
 * callback. The constructors all chain to the three-argument one, which supplies the default style
 * attribute. init adds the default style resource, so attribute values resolve from XML, then the
 * theme style, then the default style.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.LoadErrorView;

public class SimpleLoadErrorView extends LinearLayout implements LoadErrorView {

    private LoadErrorView.OnReloadListener onReloadListener;
    private TextView tvMessage;

    public SimpleLoadErrorView(Context context) {
        this(context, null);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__load_error_view_style);
    }

    public SimpleLoadErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.mcbd__load_error_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Inflating must come first, since tvMessage is looked up in the inflated layout just
        // below.
        inflate(context, R.layout.bitauto__load_view_error, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        tvMessage = (TextView) findViewById(R.id.tvMessage);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mcbd__load_error_view, defStyleAttr, defStyleRes);

        if (typedArray.hasValue(R.styleable.mcbd__load_error_view_lev_drawable)) {
            Drawable errorViewDrawable = typedArray.getDrawable(R.styleable.mcbd__load_error_view_lev_drawable);
            if (errorViewDrawable != null) {
                // setCompoundDrawables draws nothing without bounds, so the drawable is sized to
                // its minimum width and height and placed above the text.
                errorViewDrawable.setBounds(0, 0, errorViewDrawable.getMinimumWidth(), errorViewDrawable.getMinimumHeight());
                tvMessage.setCompoundDrawables(null, errorViewDrawable, null, null);
            }
        }

        if (typedArray.hasValue(R.styleable.mcbd__load_error_view_lev_text)) {
            String text = typedArray.getString(R.styleable.mcbd__load_error_view_lev_text);
            // The text attribute is parsed as HTML, so inline markup in the resource is rendered
            // rather than shown literally.
            tvMessage.setText(Html.fromHtml(text));
        }

        // The TypedArray must be recycled once every value has been read, and nothing may be read
        // from it afterwards.
        typedArray.recycle();

        tvMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The listener is read at click time, so one set after construction still takes
                // effect; with none set, a tap does nothing.
                if (onReloadListener != null) {

                    onReloadListener.onReload();

                }

            }

        });


    }

    @Override
    public void setOnReloadListener(OnReloadListener listener) {

        onReloadListener = listener;

    }

}
