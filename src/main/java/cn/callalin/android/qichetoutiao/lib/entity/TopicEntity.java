/*
 * Plain holder, not a table row: it does not extend IdEntity, and itemList carries the topic's
 * list entries.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import java.util.List;

/**
 * A news topic: its title and description, with its articles.
 */
public class TopicEntity {
    public String topicId;
    public String title;
    public String description;
    public List<ArticleListEntity> itemList;
}
