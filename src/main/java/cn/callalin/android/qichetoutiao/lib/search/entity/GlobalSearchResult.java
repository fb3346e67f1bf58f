/*
 * Carries one page of a result tab from requestSearchResult to onResult; header and query may be
 * null, and the all tab's own request never fills query.
 */
package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;
import java.util.List;

import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;

/**
 * One page of a search result tab: its articles, the cover of what the query names and the query
 * reading.
 */
public class GlobalSearchResult implements Serializable {
    public List<ArticleListEntity> itemList;
    public SearchHeaderEntity header;
    public SearchQueryEntity query;
}
