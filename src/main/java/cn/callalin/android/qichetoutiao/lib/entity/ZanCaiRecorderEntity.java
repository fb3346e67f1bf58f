/*
 * Row recording one user's like and dislike marks on one article. Every field is kept as a string,
 * including the article id.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A like (zan) or dislike (cai) of a user on an article (table t_zan_cai_recorder).
 */
public class ZanCaiRecorderEntity extends IdEntity {
    public String appUser;
    public String articleId;
    public String hasZan;
    public String hasCai;
}
