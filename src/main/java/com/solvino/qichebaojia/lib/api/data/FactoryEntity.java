/*
 * Holds a factoryId and factoryName as a serializable bean, with one getter and setter per field
 * and no other logic.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 厂商
 */
public class FactoryEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive int, so an unset id reads as 0.
     */
    private int factoryId;
    private String factoryName;

    public int getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(int factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}
