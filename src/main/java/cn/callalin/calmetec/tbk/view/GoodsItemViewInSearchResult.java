/*
 * Search result card, created one per goods by TbkSearchActivity.showResults. bind shows the goods
 * and attaches a listener that receives this view and the goods.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import flashsale.SearchResultClickListener;

/**
 * A goods item found by a search.
 */
public class GoodsItemViewInSearchResult extends GoodsItemView {

    public GoodsItemViewInSearchResult(Context context) {
        super(context);
    }

    public GoodsItemViewInSearchResult(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(GoodsEntity item) {
        show(item);
        setOnClickListener(new SearchResultClickListener(this, item));
    }
}
