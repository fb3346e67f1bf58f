/*
 * Flash sale goods card; bind shows the goods and attaches a click listener that gets the goods
 * and the home flag from FlashSaleGoodsView.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import flashsale.GoodsItemClickListener;

/**
 * A goods item of the flash sale card.
 */
public class GoodsItemViewInFlashSale extends GoodsItemView {

    public GoodsItemViewInFlashSale(Context context) {
        super(context);
    }

    public GoodsItemViewInFlashSale(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** fromFlashSale: the card is on the home page. */
    public void bind(GoodsEntity item, boolean fromFlashSale) {
        show(item);
        // Each bind sets a new listener in place of the old one, so a view that is bound again
        // reports its latest goods.
        setOnClickListener(new GoodsItemClickListener(this, item, fromFlashSale));
    }
}
