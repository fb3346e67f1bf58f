/*
 * Goods card for lists; bind shows the goods and attaches a listener that holds this view and the
 * goods.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import flashsale.GoodsListClickListener;

/**
 * A goods item of a goods list (a category's goods, the goods guessed for the user).
 */
public class GoodsItemViewInList extends GoodsItemView {

    public GoodsItemViewInList(Context context) {
        super(context);
    }

    public GoodsItemViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Static access to the protected image view for code outside the class hierarchy; it returns
     * the same view as getImage.
     */
    public static ImageView getImageView(GoodsItemViewInList view) {
        return view.imageView;
    }

    public void bind(GoodsEntity item) {
        show(item);
        setOnClickListener(new GoodsListClickListener(this, item));
    }
}
