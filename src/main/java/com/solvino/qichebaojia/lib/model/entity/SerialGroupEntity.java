/*
 * A titled group of serials, grouped by manufacturer or level, with a string group id; the three
 * plain properties are Serializable so a group passes as one object.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 一组车系（按厂商或级别分组）
 */
public class SerialGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A string id, unlike the long ids of serials.
     */
    private String groupId;
    private String groupName;
    /**
     * Kept as given, not copied; null until set.
     */
    private List<SerialEntity> serialList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<SerialEntity> getSerialList() {
        return serialList;
    }

    public void setSerialList(List<SerialEntity> serialList) {
        this.serialList = serialList;
    }
}
