/*
 * Finds the category id's index in the parallel arrays of ids and names and takes the name at that
 * index, then opens the fixed article list with the id and that name.
 */
package cn.callalin.android.qichetoutiao.lib.news;

import android.content.Context;

import cn.callalin.android.qichetoutiao.lib.QCConst;
import cn.callalin.android.qichetoutiao.lib.home.FixedArticleListActivity;

/**
 * Opens the article list of a news category of the "more" page.
 */
public class NewsCategoryLauncher {

    private NewsCategoryLauncher() {
    }

    public static void launch(Context context, int categoryId) {
        String name = "";
        int[] ids = QCConst.MoreCategory.categoryIds;
        // The loop never breaks, so with a duplicate id the last match's name wins; an unknown id
        // keeps the initial name.
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == categoryId) {
                name = QCConst.MoreCategory.categoryNames[i];
            }
        }
        FixedArticleListActivity.start(context, categoryId, null, name, null);
    }
}
