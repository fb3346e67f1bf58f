/*
 * A fixed block of four entries, each a child of the inflated group layout holding an icon, a
 * text, a red dot and a split line. Icons and texts come from XML attributes by index; code then
 * sets click listeners and red dot visibility through arrays of exactly four entries, matched to
 * the children by position.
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

public class ProfileBlockFix extends FrameLayout {

    private ViewGroup rootLayout;
    /**
     * One red dot view per child, at the child's position.
     */
    private View[] infoIconRedDotViews;

    public ProfileBlockFix(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        rootLayout = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.user__template_profile_page_block_fix_group, null);
        addView(rootLayout);

        // Index i of this array and of the attribute arrays below matches child i of the group
        // layout.
        infoIconRedDotViews = new View[4];
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            infoIconRedDotViews[i] = rootLayout.getChildAt(i).findViewById(R.id.template_iv_red_dot);
            // Every dot starts hidden until setInfoIconRedDotVisibility is called.
            infoIconRedDotViews[i].setVisibility(View.INVISIBLE);
            // The last entry hides its split line so no divider trails the block.
            if (i == rootLayout.getChildCount() - 1) {
                View splitView = rootLayout.getChildAt(i).findViewById(R.id.template_view_split);
                splitView.setVisibility(View.INVISIBLE);
            }
        }

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.User__Template_Profile_Page_BlockViewGroupFix);
            // A missing attribute yields a null text or icon, which leaves that part of the entry
            // empty.
            String[] texts = new String[4];
            texts[0] = a.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text01);
            texts[1] = a.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text02);
            texts[2] = a.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text03);
            texts[3] = a.getString(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__text04);
            Drawable[] icons = new Drawable[4];
            icons[0] = a.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon01);
            icons[1] = a.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon02);
            icons[2] = a.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon03);
            icons[3] = a.getDrawable(R.styleable.User__Template_Profile_Page_BlockViewGroupFix__icon04);
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                ImageView iconView = (ImageView) rootLayout.getChildAt(i).findViewById(R.id.template_iv_icon);
                iconView.setImageDrawable(icons[i]);
                TextView textView = (TextView) rootLayout.getChildAt(i).findViewById(R.id.template_tv_text);
                textView.setText(texts[i]);
            }
        }
    }

    public void setOnClickListeners(OnClickListener[] onClickListeners) {
        // Listener i goes to child i, which is made clickable; null or any length other than 4
        // throws IllegalArgumentException before any child is changed.
        if (onClickListeners != null && onClickListeners.length == 4) {
            for (int i = 0; i < rootLayout.getChildCount(); i++) {
                rootLayout.getChildAt(i).setClickable(true);
                rootLayout.getChildAt(i).setOnClickListener(onClickListeners[i]);
            }
        } else {
            throw new IllegalArgumentException("参数长度必须是4个");
        }
    }

    public void setInfoIconRedDotVisibility(boolean[] showDots) {
        if (showDots != null && showDots.length == 4) {
            // Example: {false, true, false, false} shows only the second entry's dot.
            for (int i = 0; i < infoIconRedDotViews.length; i++) {
                infoIconRedDotViews[i].setVisibility(showDots[i] ? View.VISIBLE : View.INVISIBLE);
            }
        } else {
            throw new IllegalArgumentException("参数长度必须是4个");
        }
    }
}
