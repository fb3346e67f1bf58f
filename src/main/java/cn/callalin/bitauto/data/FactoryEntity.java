/*
 * One maker group of a brand's serials, the element type SerialFactoryGroupResultParser produces:
 * the maker name and its serials.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 厂商及其车系（按厂商分组的车系列表的一组）
 */
public class FactoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String cbName;
    private List<SerialEntity> list;

    public String getCbName() {
        return cbName;
    }

    public void setCbName(String cbName) {
        this.cbName = cbName;
    }

    public List<SerialEntity> getList() {
        return list;
    }

    public void setList(List<SerialEntity> list) {
        this.list = list;
    }
}
