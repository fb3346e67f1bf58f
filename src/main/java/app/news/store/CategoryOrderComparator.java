/*
 * Sorts by sort value first and falls back to id only when the sort values are equal. For example,
 * sorts of 2 and 1 put the second first, while equal sorts with ids 5 and 3 put id 3 first.
 */
package app.news.store;

import cn.callalin.android.qichetoutiao.lib.entity.CategoryEntity;

/**
 * Orders categories by their sort value (ties by id).
 */
class CategoryOrderComparator implements java.util.Comparator<CategoryEntity> {
    private final ArticleDbManager manager;

    CategoryOrderComparator(ArticleDbManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(CategoryEntity a, CategoryEntity b) {
        if (a.getSort() != b.getSort()) {
            return a.getSort() < b.getSort() ? -1 : 1;
        }
        return a.getCategoryId() < b.getCategoryId() ? -1 : (a.getCategoryId() == b.getCategoryId() ? 0 : 1);
    }
}
