/*
 * Holds one serial's id, name, levelName and per-100-km fuel figure as a serializable bean;
 * LevelFuelRakingResultParser returns lists of it.
 */
package com.solvino.qichebaojia.lib.api.data;

import java.io.Serializable;

/**
 * 级别油耗排行的一行
 */
public class SerialFuelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private int serialId;
    private String serialName;
    private String levelName;
    /**
     * Primitive float, so a missing figure reads as 0.0 and can't be told apart from a real zero.
     */
    private float fuel100km;

    public int getSerialId() {
        return serialId;
    }

    public void setSerialId(int serialId) {
        this.serialId = serialId;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public float getFuel100km() {
        return fuel100km;
    }

    public void setFuel100km(float fuel100km) {
        this.fuel100km = fuel100km;
    }
}
