/*
 * One new-car launch item: the serial it concerns, launch status and time, the kind of upgrade,
 * and a linked article's title and picture, as plain Serializable properties.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 新车上市
 */
public class SerialNewCarEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private SerialEntity serial;
    /**
     * A name held apart from serial, so it can be present even when serial is null; nothing keeps
     * the two in step.
     */
    private String serialName;
    /**
     * An int code that this class does not interpret; 0 until set.
     */
    private int listedStatus;
    /**
     * The launch time is kept as the string given, not parsed here.
     */
    private String listedTime;
    private String upgradeType;
    private String articleTitle;
    private String articleImgUrl;

    public SerialEntity getSerial() {
        return serial;
    }

    public void setSerial(SerialEntity serial) {
        this.serial = serial;
    }

    public String getSerialName() {
        return serialName;
    }

    public void setSerialName(String serialName) {
        this.serialName = serialName;
    }

    public int getListedStatus() {
        return listedStatus;
    }

    public void setListedStatus(int listedStatus) {
        this.listedStatus = listedStatus;
    }

    public String getListedTime() {
        return listedTime;
    }

    public void setListedTime(String listedTime) {
        this.listedTime = listedTime;
    }

    public String getUpgradeType() {
        return upgradeType;
    }

    public void setUpgradeType(String upgradeType) {
        this.upgradeType = upgradeType;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public String getArticleImgUrl() {
        return articleImgUrl;
    }

    public void setArticleImgUrl(String articleImgUrl) {
        this.articleImgUrl = articleImgUrl;
    }
}
