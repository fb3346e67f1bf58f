/*
 * Links an articleId to a categoryId with its sort position, so a category's list can be rebuilt
 * in order from ids alone.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * The id of an article listed in a category, in list order (table t_article_id).
 */
public class ArticleIdEntity extends IdEntity {
    public long articleId;
    public long categoryId;
    public int sort;
    public long time;
    public long localTime;
}
