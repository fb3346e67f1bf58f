package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * One page of a self-media profile (all articles or videos): its title and tag.
 */
public class TordaRiaItemEntity extends IdEntity {
    public String title;
    public String tordaRiaTagId;
    public int type;
}
