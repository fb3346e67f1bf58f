/*
 * A toolbar menu entry made of an icon plus text, built from a fixed layout. It is styled from XML
 * attributes, the butcherMenuItemView theme attribute and a default style. ButcherMenuView creates
 * one per visible item and fills the icon and text through the getters.
 */
package cn.callalin.android.butchermall.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.tufumall.lib.R;

public class ButcherMenuItemView extends LinearLayout {

    private ImageView menuItemIcon;

    private TextView menuItemText;

    public ButcherMenuItemView(Context context) {
        this(context, null);
    }

    public ButcherMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.butcherMenuItemView);
    }

    public ButcherMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init always receives the butcherMenuItemView attribute and the default style, so the
        // defStyleAttr passed here reaches only the superclass.
        init(context, attrs, R.attr.butcherMenuItemView, R.style.Butcher_MenuItemViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        // Inflation must happen before the view lookups below.
        inflate(context, R.layout.butcher__toolbar_menu_item_view, this);

        menuItemIcon = (ImageView) findViewById(R.id.menu_item_icon);
        menuItemText = (TextView) findViewById(R.id.menu_item_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButcherMenuItemView, defStyleAttr, defStyleRes);
        // Each attribute is applied only when present; otherwise the layout's own value stays.
        if (a.hasValue(R.styleable.ButcherMenuItemView_bmivTextColor)) {
            int textColor = a.getColor(R.styleable.ButcherMenuItemView_bmivTextColor, Color.WHITE);
            menuItemText.setTextColor(textColor);
        }
        if (a.hasValue(R.styleable.ButcherMenuItemView_bmivTextSize)) {
            // getDimensionPixelSize has already converted units, so the size is applied as raw
            // pixels, and a size of 0 is skipped.
            int textSize = a.getDimensionPixelSize(R.styleable.ButcherMenuItemView_bmivTextSize, 0);
            if (textSize != 0)
                menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // The icon is tinted with the title bar text color whatever the attributes say, and the
        // TypedArray is recycled only after all reads.
        int color = getResources().getColor(R.color.core__title_bar_text_color);
        menuItemIcon.setColorFilter(color);

        a.recycle();
    }

    public ImageView getMenuItemIcon() {
        return menuItemIcon;
    }

    public TextView getMenuItemText() {
        return menuItemText;
    }

}
