/*
 * Builds a single title-bar menu entry from an inflated layout holding an icon and a text label,
 * then applies an optional text color and size from XML attributes or the default style. The icon
 * is tinted with the title-bar text color. BitautoMenuView creates one per visible menu item and
 * fills the icon and text through the two getters.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;

/**
 * 自定义的用来在TitleBar上显示单个菜单项的View<br/>
 * 请于layout文件中使用 <br/>
 * <pre>
 * {@code
 * <com.solvino.qichebaojia.lib.app.bitautobase.menu.BitautoMenuItemView
 *          android:id="@+id/shunt"
 *          android:layout_width="wrap_content"
 *          android:layout_height="wrap_content" />
 *  }
 * </pre>
 */
public class BitautoMenuItemView extends LinearLayout {
    private ImageView menuItemIcon;
    private TextView menuItemText;

    public BitautoMenuItemView(Context context) {
        this(context, null);
    }

    public BitautoMenuItemView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.bitautoMenuItemView);
    }

    public BitautoMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init resolves styled attributes with the fixed theme attribute and fallback style, not
        // with the defStyleAttr argument.
        init(context, attrs, R.attr.bitautoMenuItemView, R.style.bitauto__MenuItemViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The inflated layout must contain menu_item_icon and menu_item_text, which the next
        // lookups cast to ImageView and TextView.
        inflate(context, R.layout.bitauto__toolbar_menu_item_view, this);

        menuItemIcon = (ImageView)findViewById(R.id.menu_item_icon);
        menuItemText = (TextView)findViewById(R.id.menu_item_text);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BitautoMenuItemView, defStyleAttr, defStyleRes);
        if (attributes.hasValue(R.styleable.BitautoMenuItemView_bamivTextColor)) {
            int textColor = attributes.getColor(R.styleable.BitautoMenuItemView_bamivTextColor, 0xffffffff);
            menuItemText.setTextColor(textColor);
        }
        if (attributes.hasValue(R.styleable.BitautoMenuItemView_bamivTextSize)) {
            int textSize = attributes.getDimensionPixelSize(R.styleable.BitautoMenuItemView_bamivTextSize, 0);
            // A size that resolves to 0 px counts as unset and keeps the layout's own text size.
            if (textSize != 0) {
                menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        // The tint is applied after the attribute reads and whatever the style says, so each item
        // icon takes the title-bar text color.
        menuItemIcon.setColorFilter(getResources().getColor(R.color.core__title_bar_text_color));

        attributes.recycle();
    }

    public ImageView getMenuItemIcon() {
        return menuItemIcon;
    }

    public TextView getMenuItemText() {
        return menuItemText;
    }
}
