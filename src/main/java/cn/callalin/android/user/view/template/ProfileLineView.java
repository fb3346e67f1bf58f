/*
 * A profile page row with an optional left icon, a label, "new" and red dot indicators and a
 * bottom split line. The constructor inflates the row and then applies XML attributes, which start
 * with both indicators hidden; click listeners go onto the inflated row once it exists.
 */
package cn.callalin.android.user.view.template;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

public class ProfileLineView extends FrameLayout {

    /**
     * Null until initViews runs; setOnClickListener uses it to tell whether the row has been
     * inflated.
     */
    private View rootView;
    private TextView labelView;
    private ImageView infoIconRedDotView;
    private ImageView infoIconNewView;
    private View bottomSplitView;

    public ProfileLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initViews must run first because applyAttributes writes to the views it finds.
        initViews();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        // Both indicators start hidden each time; code shows them through the getters.
        hideIndicators();
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Common);
        Drawable icon = null;
        int resId = a.getResourceId(R.styleable.User__Template_Common__icon, -1);
        if (resId != -1) {
            icon = getContext().getResources().getDrawable(resId);
            // setCompoundDrawables draws with the drawable's bounds, so the intrinsic size is set
            // here; a null icon removes any left drawable.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        labelView.setCompoundDrawables(icon, null, null, null);
        labelView.setText(a.getString(R.styleable.User__Template_Common__label));
        // A hidden split uses GONE, so it also gives up its height.
        bottomSplitView.setVisibility(a.getBoolean(R.styleable.User__Template_Common__showSplit,
                true) ? VISIBLE : GONE);
        a.recycle();
    }

    public void hideIndicators() {
        infoIconNewView.setVisibility(INVISIBLE);
        infoIconRedDotView.setVisibility(INVISIBLE);
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.user__template_profile_page_line_view, null);
        addView(rootView);

        // Found through this view, whose only child is the inflated row.
        labelView = (TextView) findViewById(R.id.template_line_view);
        infoIconNewView = (ImageView) findViewById(R.id.template_iv_new);
        infoIconRedDotView = (ImageView) findViewById(R.id.template_iv_red_dot);
        bottomSplitView = findViewById(R.id.template_view_split_bottom);
    }

    @Override
    public void setOnClickListener(final OnClickListener onClickListener) {
        if (rootView == null) {
            // Called from the base constructor before the row is inflated.
            super.setOnClickListener(onClickListener);
            return;
        }
        rootView.setOnClickListener(onClickListener);
    }

    public ImageView getInfoIconRedDotView() {
        return infoIconRedDotView;
    }

    public ImageView getInfoIconNewView() {
        return infoIconNewView;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public View getBottomSplitView() {
        return bottomSplitView;
    }
}
