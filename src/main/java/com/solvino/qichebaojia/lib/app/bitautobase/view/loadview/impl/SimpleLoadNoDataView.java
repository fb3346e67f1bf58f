/*
 * Builds a full-size, vertically centred empty-state panel whose message text carries an icon
 * above it. Icon and text come from style attributes at construction, and setIcon and setMessage
 * let callers replace them afterwards.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.view.loadview.impl;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

public class SimpleLoadNoDataView extends LinearLayout {

    private TextView messageView;

    public SimpleLoadNoDataView(Context context) {
        this(context, null);
    }

    public SimpleLoadNoDataView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.mcbd__no_data_view_style);
    }

    public SimpleLoadNoDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, R.style.mcbd__no_data_view_def_style);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        inflate(context, R.layout.bitauto__load_view_no_data, this);

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        messageView = (TextView) findViewById(R.id.load_view_no_data_message_view);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mcbd__no_data_view, defStyleAttr, defStyleRes);

        if (typedArray.hasValue(R.styleable.mcbd__no_data_view_ndv_drawable)) {

            Drawable drawable = typedArray.getDrawable(R.styleable.mcbd__no_data_view_ndv_drawable);
            if (drawable != null) {
                // setCompoundDrawables needs bounds to draw, and the minimum size keeps the icon
                // at its own dimensions.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                messageView.setCompoundDrawables(null, drawable, null, null);
            }

        }

        if (typedArray.hasValue(R.styleable.mcbd__no_data_view_ndv_text)) {
            String message = typedArray.getString(R.styleable.mcbd__no_data_view_ndv_text);
            // Unlike the error panel, this text is set as is, without HTML parsing.
            messageView.setText(message);
        }

        typedArray.recycle();



    }

    /**
     * Replaces the icon above the message from a drawable resource id and sizes it the same way as
     * the styled icon; an unknown id makes getDrawable throw Resources.NotFoundException.
     */
    public void setIcon(int resid){
        Drawable drawable = getResources().getDrawable(resid);
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            messageView.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * Replaces the message text, which is shown as plain text.
     */
    public void setMessage(String message){
        messageView. setText(message);
    }

}
