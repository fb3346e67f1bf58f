/*
 * Holds one TordaRiaEntity profile together with a list of ArticleListEntity items, on top of
 * whatever IdEntity provides.
 */
package cn.callalin.android.qichetoutiao.lib.news.subscribe.channel;

import cn.callalin.android.core.db.IdEntity;
import cn.callalin.android.qichetoutiao.lib.entity.ArticleListEntity;
import cn.callalin.android.qichetoutiao.lib.entity.TordaRiaEntity;

import java.util.List;

public class SubscribeChannelEntity extends IdEntity {
    public TordaRiaEntity tordaRiaProfile;
    public List<ArticleListEntity> articleList;
}
