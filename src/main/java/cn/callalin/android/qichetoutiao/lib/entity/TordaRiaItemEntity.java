/*
 * Item row; tordaRiaTagId is a string matching a TordaRiaTag's tordaRiaTagId, which is how items
 * are grouped under a profile's tags.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article or video of a self-media profile (its id is the article's): its title and the
 * profile's tag it is filed under.
 */
public class TordaRiaItemEntity extends IdEntity {
    public String title;
    public String tordaRiaTagId;
    public int type;
}
