/*
 * Holds a groupName and its list of LabelEntity as a serializable bean; DuiHaoXuanCheResultParser
 * returns lists of these.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * 对号选车的一组标签
 */
public class DuiHaoXunCheGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    private List<LabelEntity> labels;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<LabelEntity> getLabels() {
        return labels;
    }

    /**
     * Stores the list reference without copying.
     */
    public void setLabels(List<LabelEntity> labels) {
        this.labels = labels;
    }
}
