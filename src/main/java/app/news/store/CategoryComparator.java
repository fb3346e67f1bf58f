/*
 * Compares category ids with explicit less-than and equality checks instead of subtraction, so the
 * sign stays right even for ids far apart.
 */
package app.news.store;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

import java.util.Comparator;

/**
 * Orders categories by id, so two lists of the same categories line up.
 */
class CategoryComparator implements Comparator<CategoryEntity> {
    @Override
    public int compare(CategoryEntity a, CategoryEntity b) {
        return a.getCategoryId() < b.getCategoryId() ? -1 : (a.getCategoryId() == b.getCategoryId() ? 0 : 1);
    }
}
