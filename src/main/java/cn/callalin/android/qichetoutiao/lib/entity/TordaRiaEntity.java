/*
 * Profile row on top of IdEntity; subscriptionCount is boxed and may be null. Each nested
 * TordaRiaTag links back through a string tordaRiaId, while the profile's own tordaRiaId is a
 * long, so matching them needs a conversion.
 */
package cn.callalin.android.qichetoutiao.lib.entity;

import cn.callalin.android.core.db.IdEntity;

import java.io.Serializable;
import java.util.List;

/**
 * A self-media (we-media) profile: name, avatar, description and its article tags.
 */
public class TordaRiaEntity extends IdEntity {
    public long tordaRiaId;
    public String name;
    public String avatar;
    public String summary;
    public String wmDescription;
    public Long subscriptionCount;
    public boolean hasVideos;
    public List<TordaRiaTag> tordaRiaTagList;

    /**
     * A tag the profile files its articles under.
     */
    public static class TordaRiaTag implements Serializable {
        public String tordaRiaTagId;
        public String tordaRiaTagName;
        public String tordaRiaId;
    }
}
