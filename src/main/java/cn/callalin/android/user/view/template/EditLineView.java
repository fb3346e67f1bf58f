/*
 * A single settings-style row with a label, a value, an optional right arrow and one of two bottom
 * split lines, inflated from a layout and configured from XML attributes. Click listeners set on
 * this view go to the inflated row, and the getters expose the child views so code can update
 * them.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class EditLineView extends FrameLayout {

    private ViewGroup rootLayout;
    private TextView labelView;
    private TextView valueView;
    private ImageView arrowView;
    private View splitShortView;
    private View splitFullView;

    public EditLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // The listener goes on the inflated row rather than on this FrameLayout, so the row's
        // enabled flag from the enable attribute decides whether clicks are delivered.
        rootLayout.setOnClickListener(onClickListener);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated without a parent, so the layout root's own layout parameters are not applied
        // and the row is added with FrameLayout defaults.
        rootLayout = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.user__template_edit_page_line_view, null);
        addView(rootLayout);
        labelView = (TextView) rootLayout.findViewById(R.id.user_edit_label);
        valueView = (TextView) rootLayout.findViewById(R.id.user_edit_value);
        arrowView = (ImageView) rootLayout.findViewById(R.id.arrow_right);
        splitShortView = rootLayout.findViewById(R.id.user__edit_split_short);
        splitFullView = rootLayout.findViewById(R.id.user__edit_split_full);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
            labelView.setText(a.getString(R.styleable.User__Template_Common__label));
            valueView.setText(a.getString(R.styleable.User__Template_Common__text));
            // showSplit defaults to true; it is read here because this TypedArray is recycled
            // before the row-specific attributes are read.
            boolean showSplit = a.getBoolean(R.styleable.User__Template_Common__showSplit, true);
            a.recycle();

            a = context.obtainStyledAttributes(attrs, R.styleable.User__Template_EditPage_LineView);
            // The arrow defaults to hidden, and INVISIBLE keeps its space so values line up across
            // rows.
            arrowView.setVisibility(a.getBoolean(R.styleable.User__Template_EditPage_LineView__showArrow, false) ? VISIBLE : INVISIBLE);
            rootLayout.setEnabled(a.getBoolean(R.styleable.User__Template_EditPage_LineView__enable, true));
            int show = showSplit ? VISIBLE : INVISIBLE;
            if (show == VISIBLE) {
                // splitType 1, also the default, shows the short split; any other value shows the
                // full split. With showSplit false both splits are invisible.
                if (a.getInt(R.styleable.User__Template_EditPage_LineView__splitType, 1) == 1) {
                    splitShortView.setVisibility(VISIBLE);
                    splitFullView.setVisibility(INVISIBLE);
                } else {
                    splitShortView.setVisibility(INVISIBLE);
                    splitFullView.setVisibility(VISIBLE);
                }
            } else {
                splitShortView.setVisibility(show);
                splitFullView.setVisibility(show);
            }
            a.recycle();
        }
    }

    public TextView getLabelView() {
        return labelView;
    }

    public ImageView getArrowView() {
        return arrowView;
    }

    public TextView getValueView() {
        return valueView;
    }

    public View getSplitShortView() {
        return splitShortView;
    }

    public View getSplitFullView() {
        return splitFullView;
    }
}
