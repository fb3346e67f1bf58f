/*
 * Immutable pair of preselected tags and a selection limit, passed to SearchActivity as a
 * serializable Intent extra.
 */
package cn.callalin.android.saturn.newly.search.data.http.model;

import cn.callalin.android.saturn.sdk.model.TagDetailJsonData;

import java.io.Serializable;
import java.util.Set;

public class SelectedTagList implements Serializable{
    /**
     * Being a Set, duplicates are decided by TagDetailJsonData's equals and hashCode. The
     * reference is final, but the set's contents can still change.
     */
    public final Set<TagDetailJsonData> tags;
    /**
     * Stored only; nothing in this class checks the tag count against it.
     */
    public final int maxSelectCount;

    public SelectedTagList( Set<TagDetailJsonData> tags, int maxSelectCount) {
        this.tags = tags;
        this.maxSelectCount = maxSelectCount;
    }
}
