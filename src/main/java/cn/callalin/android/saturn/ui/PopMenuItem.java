/*
 * A horizontal row of an image and a text, built in code. setChecked marks a row as the current
 * choice through both its selected state and its text colour.
 */
package cn.callalin.android.saturn.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;

/**
 * One row of a pop menu: an icon and a text; a checked row shows its text highlighted.
 */
public class PopMenuItem extends LinearLayout {
    private final ImageView imageView;
    private final TextView textView;

    public PopMenuItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp in pixels, truncated: at density 2.0 this is 24, so the row gets 24 px on three
        // sides and 48 on the right.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setPadding(padding, padding, padding * 2, padding);
        setBackgroundResource(R.drawable.saturn__selector_list_item_white_gray);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setTextColor(getResources().getColor(R.color.saturn__text_primary));
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The same 12 dp separates the text from the image.
        textParams.leftMargin = padding;
        addView(textView, textParams);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void setChecked(boolean checked) {
        // setSelected updates the row's drawable state. The text colour is set directly and goes
        // back to the primary colour when the row is unchecked.
        setSelected(checked);
        textView.setTextColor(getResources().getColor(checked ? R.color.saturn__topic_light_blue : R.color.saturn__text_primary));
    }
}
