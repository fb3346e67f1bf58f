/*
 * A named section of configuration rows, each a ConfigurationCellEntity, so the comparison table
 * splits into headed parts.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 配置分组
 */
public class ConfigurationGroupEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupName;
    /**
     * Rows in display order; kept as the given list, not a copy.
     */
    private List<ConfigurationCellEntity> list;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<ConfigurationCellEntity> getList() {
        return list;
    }

    public void setList(List<ConfigurationCellEntity> list) {
        this.list = list;
    }
}
