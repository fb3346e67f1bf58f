/*
 * Row type for an article's detail, with plain public fields on top of IdEntity; getters and
 * setters cover only some of them. tags, carSerials and tordaRiaProfile are held as raw strings,
 * not parsed objects.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

/**
 * An article as its detail page shows it (table t_article).
 */
public class ArticleEntity extends IdEntity {
    public long articleId;
    public String title;
    public String content;
    public String source;
    public long publishTime;
    public int upCount;
    public int downCount;
    /**
     * hitCount is a boxed Long, so it can be null, unlike the int counters; check before unboxing.
     */
    public Long hitCount;
    public int commentCount;
    public String tags;
    /**
     * Kept as text; any structure inside has to be parsed by the reader.
     */
    public String carSerials;
    public String tordaRiaProfile;
    public int type;

    public long getArticleId() {
        return articleId;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpCount() {
        return upCount;
    }

    public void setUpCount(int upCount) {
        this.upCount = upCount;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }

    public Long getHitCount() {
        return hitCount;
    }

    public void setHitCount(Long hitCount) {
        this.hitCount = hitCount;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getCarSerials() {
        return carSerials;
    }

    public void setCarSerials(String carSerials) {
        this.carSerials = carSerials;
    }

    public String getTordaRiaProfile() {
        return tordaRiaProfile;
    }

    public void setTordaRiaProfile(String tordaRiaProfile) {
        this.tordaRiaProfile = tordaRiaProfile;
    }
}
