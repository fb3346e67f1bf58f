/*
 * Splits a serial's dealers into two lists, local and near. Neither is set by default, so each
 * reads null until assigned, and callers check both.
 */
package cn.callalin.bitauto.data;

import java.io.Serializable;
import java.util.List;

/**
 * 车系的经销商：本地的与附近的
 */
public class DealerEntityList implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<DealerEntity> local;
    private List<DealerEntity> near;

    public List<DealerEntity> getLocal() {
        return local;
    }

    public void setLocal(List<DealerEntity> local) {
        this.local = local;
    }

    public List<DealerEntity> getNear() {
        return near;
    }

    public void setNear(List<DealerEntity> near) {
        this.near = near;
    }
}
