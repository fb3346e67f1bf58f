/*
 * Serializable brand record with an id, name, logo URL and intro article id, plus ALL for choosing
 * no particular brand.
 */
package com.solvino.qichebaojia.lib.model.entity;

import java.io.Serializable;

/**
 * 品牌
 */
public class BrandEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 全部品牌：the "all brands" choice, with no id.
     */
    public static final BrandEntity ALL = new BrandEntity(-1, "全部品牌");

    private long id;
    private String name;
    private String logoUrl;
    /**
     * 品牌介绍文章的 id, 0 when the brand has none.
     */
    private long articleId;

    /**
     * The no-argument constructor leaves id and articleId at 0 and the strings null.
     */
    public BrandEntity() {
    }

    public BrandEntity(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }
}
