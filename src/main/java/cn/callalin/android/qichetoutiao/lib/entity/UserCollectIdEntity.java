/*
 * Row of the collected-articles table: the article id, an int type and the creation time, stored
 * through IdEntity.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article the user collected (table t_user_collect_id).
 */
public class UserCollectIdEntity extends IdEntity {
    public long articleId;
    public int type;
    public long createTime;
}
