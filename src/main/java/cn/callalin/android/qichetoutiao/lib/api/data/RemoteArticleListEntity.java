/*
 * Plain data holder filled from the news server's JSON for one list article, with every field
 * public for the parser. Unlike the adapter's rows, thumbnails arrive here as a list of urls.
 * Being Serializable, it can travel in an Intent or Bundle.
 */
package cn.callalin.android.qichetoutiao.lib.api.data;

import java.io.Serializable;
import java.util.List;

/**
 * An article of a list as the news server sends it; the APIs turn it into an ArticleListEntity.
 */
public class RemoteArticleListEntity implements Serializable {
    public long articleId;
    public String title;
    public String summary;
    public String source;
    public String author;
    public String avatar;
    public String coverImage;
    public List<String> thumbnails;
    public int type;
    public int commentCount;
    public int hitCount;
    public int upCount;
    public int downCount;
    public long publishTime;
    public long updateTime;
    public String navProtocol;
    public String tag;
    public String labelTitle;
}
