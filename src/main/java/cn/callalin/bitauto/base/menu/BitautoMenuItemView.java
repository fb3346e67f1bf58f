/*
 * Inflates an icon-and-text layout into itself and styles the text from the BitautoMenuItemView
 * attributes, falling back to the bitautoMenuItemView theme attribute and then to
 * bitauto__MenuItemViewStyle. Callers fill in the icon and the text through the two getters.
 */
package cn.callalin.bitauto.base.menu;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.bitauto.R;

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
        init(context, attrs, R.attr.bitautoMenuItemView, R.style.bitauto__MenuItemViewStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The layout is attached to this view, so its icon and text views must be inflated before
        // the lookups below.
        inflate(context, R.layout.bitauto__toolbar_menu_item_view, this);
        menuItemIcon = (ImageView) findViewById(R.id.menu_item_icon);
        menuItemText = (TextView) findViewById(R.id.menu_item_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BitautoMenuItemView,
                defStyleAttr, defStyleRes);

        // Text color and size are changed only when a value is set; otherwise the values from the
        // layout stay.
        if (a.hasValue(R.styleable.BitautoMenuItemView_bmivTextColor)) {
            int textColor = a.getColor(R.styleable.BitautoMenuItemView_bmivTextColor, 0xffffffff);
            menuItemText.setTextColor(textColor);
        }

        if (a.hasValue(R.styleable.BitautoMenuItemView_bmivTextSize)) {
            int textSize = a.getDimensionPixelSize(R.styleable.BitautoMenuItemView_bmivTextSize, 0);
            if (textSize != 0) {
                // getDimensionPixelSize has already converted the size to pixels, so it is applied
                // in PX units; a size of 0 is ignored.
                menuItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }

        a.recycle();
    }

    public ImageView getMenuItemIcon() {
        return menuItemIcon;
    }

    public TextView getMenuItemText() {
        return menuItemText;
    }
}
