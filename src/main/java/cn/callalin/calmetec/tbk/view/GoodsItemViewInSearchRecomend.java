/*
 * Recommended goods card, created one per goods by TbkSearchActivity.loadRecommend. bind shows the
 * goods and attaches a listener that holds this view and the goods.
 */
package cn.callalin.calmetec.tbk.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.callalin.calmetec.tbk.model.GoodsEntity;
import flashsale.RecommendClickListener;

/**
 * A goods item the search page recommends when a search finds nothing.
 */
public class GoodsItemViewInSearchRecomend extends GoodsItemView {

    public GoodsItemViewInSearchRecomend(Context context) {
        super(context);
    }

    public GoodsItemViewInSearchRecomend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(GoodsEntity item) {
        show(item);
        setOnClickListener(new RecommendClickListener(this, item));
    }
}
