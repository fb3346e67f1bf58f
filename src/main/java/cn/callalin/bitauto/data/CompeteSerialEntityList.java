/*
 * Wraps a list of serials in one Serializable class. The List interface alone does not declare
 * Serializable.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 竞品车系列表，作为 Intent 的 Serializable 附加数据
 */
public class CompeteSerialEntityList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<SerialEntity> data;

    public List<SerialEntity> getData() {
        return data;
    }

    public void setData(List<SerialEntity> data) {
        this.data = data;
    }
}
