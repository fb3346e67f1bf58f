/*
 * Fills in an article's share title and page url and hands them to the share library's
 * ShareManager. ShareParams carries the article id and the share id chosen by the caller.
 */
package cn.callalin.android.qichetoutiao.lib;

import cn.callalin.android.qichetoutiao.lib.api.BaseNewsApi;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a news article through the app's share panel ({@link cn.callalin.android.share.ShareManager}):
 * its title and its page on the news server, under the key "qichetoutiao-" + the share id.
 */
public class ShareManager {

    public static class ShareParams {
        public long articleId;
        public String shareId;

        public static ShareParams create() {
            return new ShareParams();
        }

        public ShareParams withArticleId(long articleId) {
            this.articleId = articleId;
            return this;
        }
    }

    /**
     * @param statArgs the article's "articleId" and "articleTitle"
     */
    public void share(ShareParams shareParams, Map<String, String> statArgs, PlatformActionListener listener,
                      Map<String, String> extraParams) {
        Map<String, String> params = new HashMap<>();
        params.put("title", statArgs.get("articleTitle"));
        // With articleId 42 the url is HOST + "/article/42"; an articleId that was never set gives
        // "/article/0".
        params.put("url", BaseNewsApi.HOST + "/article/" + shareParams.articleId);
        // Extra params are added last, so a caller's "title" or "url" replaces the default, e.g.
        // an extra url overrides the article page.
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        cn.callalin.android.share.ShareManager.getInstance().share("qichetoutiao-" + shareParams.shareId, params, listener);
    }
}
