/*
 * A plain serializable holder of a tag's id, name and navigation protocol, with no logic of its
 * own.
 */
package cn.callalin.android.qichetoutiao.lib.search.entity;

import java.io.Serializable;

/**
 * A knowledge tag found by the search, and where it leads.
 */
public class TagEntity implements Serializable {
    public long tagId;
    public String tagName;
    public String navProtocol;
}
