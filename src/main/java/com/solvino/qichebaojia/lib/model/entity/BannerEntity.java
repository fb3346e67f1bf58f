/*
 * Serializable banner data: an id, an image URL and an action URL, with plain getters and setters
 * and no checks.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * Banner
 */
public class BannerEntity implements Serializable {
    /**
     * A fixed serialization version keeps stored banners readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private long id;
    private String imageUrl;
    private String actionUrl;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }
}
