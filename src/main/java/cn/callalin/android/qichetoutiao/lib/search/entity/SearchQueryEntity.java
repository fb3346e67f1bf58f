/*
 * -1 in seriesId or brandId means none is named; a null or empty rcmdQuery makes the tip view hide
 * itself.
 */
package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * How the server read a query: the query it recommends instead and the series/brand it names.
 */
public class SearchQueryEntity implements Serializable {
    public String rcmdQuery;
    public long seriesId = -1;
    public long brandId = -1;
}
