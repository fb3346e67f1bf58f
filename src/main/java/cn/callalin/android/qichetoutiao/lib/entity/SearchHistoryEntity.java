/*
 * History row; type keeps the histories of different searches apart, and time records when each
 * text was entered.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * A past search text of one search type (table t_search_history).
 */
public class SearchHistoryEntity extends IdEntity {
    public String text;
    public String extra;
    public int type;
    public long time;
}
