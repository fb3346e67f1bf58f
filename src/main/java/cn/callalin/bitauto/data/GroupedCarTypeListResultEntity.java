/*
 * The top level of a serial's model list: a list of year groups, each a CarTypeYearListEntity with
 * its label and models.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车系的车型，按年款分组
 */
public class GroupedCarTypeListResultEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<CarTypeYearListEntity> list;

    public List<CarTypeYearListEntity> getList() {
        return list;
    }

    public void setList(List<CarTypeYearListEntity> list) {
        this.list = list;
    }
}
