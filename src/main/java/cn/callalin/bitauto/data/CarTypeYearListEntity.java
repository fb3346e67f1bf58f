/*
 * One group of the grouped model list: a year label and the models under it.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 一个年款及其车型
 */
public class CarTypeYearListEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Declared as List, so serializing works only when the concrete list is itself serializable,
     * as ArrayList is.
     */
    private List<CarEntity> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CarEntity> getList() {
        return list;
    }

    public void setList(List<CarEntity> list) {
        this.list = list;
    }
}
