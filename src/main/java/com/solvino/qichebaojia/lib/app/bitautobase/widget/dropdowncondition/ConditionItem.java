/*
 * Serializable model of one drop-down filter condition: its title, whether its options are shown,
 * and the options the user picks from.
 */
package com.solvino.qichebaojia.lib.app.bitautobase.widget.dropdowncondition;

import com.solvino.qichebaojia.lib.app.bitautobase.model.SelectItem;

import java.io.Serializable;
import java.util.List;

/**
 * 下拉筛选条件：标题、是否展开、可选项
 */
public class ConditionItem implements Serializable {
    /**
     * Fixed so that serialized copies stay readable while the fields stay the same.
     */
    private static final long serialVersionUID = 1L;

    private String text;
    /**
     * Whether this condition's drop-down is currently open.
     */
    private boolean show;
    /**
     * May be null until set.
     */
    private List<SelectItem> selectItems;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<SelectItem> getSelectItems() {
        return selectItems;
    }

    public void setSelectItems(List<SelectItem> selectItems) {
        this.selectItems = selectItems;
    }
}
