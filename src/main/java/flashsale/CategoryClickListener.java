/*
 * Click handler for a goods category item: records a tracking event with the category's favorites
 * title, then opens TbkCategoryActivity for that category with the item view's context.
 */
package flashsale;

import app.calmetec.util.EventTracker;

import android.view.View;

import cn.callalin.calmetec.tbk.activity.TbkCategoryActivity;
import cn.callalin.calmetec.tbk.model.CategoryEntity;
import cn.callalin.calmetec.tbk.view.GoodsCategoryItemView;

/**
 * @Desc: 商品分类点击事件
 */
public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryEntity item;

    public final GoodsCategoryItemView itemView;

    @Override
    public final void onClick(View view) {
        EventTracker.CarListEvents.clickDynamicItem(item.getFavoritesTitle());
        TbkCategoryActivity.launch(itemView.getContext(), item);
    }

    public CategoryClickListener(GoodsCategoryItemView itemView, CategoryEntity item) {
        this.item = item;
        this.itemView = itemView;
    }
}
