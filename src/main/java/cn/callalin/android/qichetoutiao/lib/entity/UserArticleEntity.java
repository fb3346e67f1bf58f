/*
 * Row of one user action on an article, with createTime and updateTime. actionType is an int code,
 * and accessors exist only for articleId and actionType.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An action of the user on an article: like, dislike, comment (table t_user_article).
 */
public class UserArticleEntity extends IdEntity {
    public long articleId;
    public int actionType;
    public long createTime;
    public long updateTime;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }
}
