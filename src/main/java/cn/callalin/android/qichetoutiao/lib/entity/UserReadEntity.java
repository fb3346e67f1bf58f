/*
 * Read-history row holding the article id, the read time and a title. The id and the time also
 * have bean getters and setters, while the title is only a public field.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article the user read (table t_user_read).
 */
public class UserReadEntity extends IdEntity {
    public long articleId;
    public long readTime;
    public String title;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
