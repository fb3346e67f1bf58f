/*
 * A serializable mapping record for one car model, with three fields, paired accessors and no
 * logic.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;

/**
 * 车型在比价库中的对应：比价库的车型 id、车系 id 和车系名
 */
public class McbdCarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Both ids are primitives, so each reads 0 when unset. Treat 0 as unset before using either as
     * a key.
     */
    private int callalinCarId;
    private int callalinSerialId;
    private String callalinSerialName;

    public int getCallalinCarId() {
        return callalinCarId;
    }

    public void setCallalinCarId(int callalinCarId) {
        this.callalinCarId = callalinCarId;
    }

    public int getCallalinSerialId() {
        return callalinSerialId;
    }

    public void setCallalinSerialId(int callalinSerialId) {
        this.callalinSerialId = callalinSerialId;
    }

    public String getCallalinSerialName() {
        return callalinSerialName;
    }

    public void setCallalinSerialName(String callalinSerialName) {
        this.callalinSerialName = callalinSerialName;
    }
}
