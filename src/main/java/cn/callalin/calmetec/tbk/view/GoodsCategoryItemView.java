/*
 * A centred text view that shows a category title; bind sets the text and attaches a click
 * listener that carries the category.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.calmetec.tbk.model.CategoryEntity;
import flashsale.CategoryClickListener;

/**
 * A goods category by its title; a click opens the category's page.
 */
public class GoodsCategoryItemView extends TextView {

    public GoodsCategoryItemView(Context context) {
        this(context, null);
    }

    public GoodsCategoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Converts 8 dp to pixels: on a density-2.0 screen this is 16 px, and the int cast
        // truncates any fraction.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public void bind(CategoryEntity item) {
        setText(item.getFavoritesTitle());
        setOnClickListener(new CategoryClickListener(this, item));
    }
}
