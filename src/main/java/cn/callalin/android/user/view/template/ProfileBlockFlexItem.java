/*
 * One entry of a profile block: an icon, a label and a red dot inflated from a layout and
 * configured from XML attributes. When built in code no attributes are applied, and the setter and
 * getters set its content instead.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class ProfileBlockFlexItem extends FrameLayout {

    private ImageView iconView;
    private ImageView infoIconRedDotView;
    private TextView labelView;

    public ProfileBlockFlexItem(Context context) {
        super(context);
        // With no attributes, the icon, label and red dot keep what the layout defines.
        init(null);
    }

    public ProfileBlockFlexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        ViewGroup rootLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.user__template_profile_page_block_flex_item, null);
        iconView = (ImageView) rootLayout.findViewById(R.id.template_iv_icon);
        infoIconRedDotView = (ImageView) rootLayout.findViewById(R.id.template_iv_red_dot);
        labelView = (TextView) rootLayout.findViewById(R.id.template_tv_text);
        addView(rootLayout);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
            // -1 marks a missing icon attribute and keeps the layout's icon.
            int resId = a.getResourceId(R.styleable.User__Template_Common__icon, -1);
            if (resId != -1) {
                Drawable icon = getContext().getResources().getDrawable(resId);
                // Bounds are set to the drawable's intrinsic size.
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                iconView.setImageDrawable(icon);
            }
            // The red dot defaults to hidden, and INVISIBLE keeps its space.
            infoIconRedDotView.setVisibility(a.getBoolean(R.styleable.User__Template_Common__showRedDot,
                    false) ? View.VISIBLE : View.INVISIBLE);
            labelView.setText(a.getString(R.styleable.User__Template_Common__label));
            a.recycle();
        }
    }

    public void setInfoIconRedDotVisible(boolean showDot) {
        infoIconRedDotView.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public ImageView getInfoIconRedDotView() {
        return infoIconRedDotView;
    }

    public TextView getLabelView() {
        return labelView;
    }
}
