/*
 * Settings row: content text for one configGroup and appUser, with its updateTime.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * The user's news settings (table t_config).
 */
public class ConfigEntity extends IdEntity {
    public String configGroup;
    public String appUser;
    public String content;
    public long updateTime;
}
