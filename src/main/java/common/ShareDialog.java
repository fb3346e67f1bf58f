/*
 * Builds the parameter map for one share and hands it, with the key and the listener, to
 * ShareManager. Of the Options fields, show reads only shareKey and tordaRiaId.
 */
package common;

import cn.callalin.android.share.ShareManager;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The share panel of a news page, opened through the app's {@link ShareManager}. The options say
 * what the page offers besides sharing; the app's panel offers sharing alone.
 */
public class ShareDialog {

    public static class Options {
        public boolean showZan;
        public boolean showCai;
        public boolean showFavorite;
        public boolean showReport;
        public boolean showCopyLink;
        public boolean showWeibo;
        public boolean showWechat;
        public boolean showQq;
        public String shareKey;
        private long tordaRiaId;

        public void setTordaRiaId(long tordaRiaId) {
            this.tordaRiaId = tordaRiaId;
        }
    }

    /**
     * Shares the page under the options' key with its params ("title", "desc", ...) and any
     * extra params.
     */
    public void show(Options options, Map<String, String> params, PlatformActionListener listener,
                     Map<String, String> extraParams) {
        // Copying leaves the caller's map unchanged; params must not be null.
        Map<String, String> shareParams = new HashMap<>(params);
        // The id is added only when it is positive, as its decimal text.
        if (options.tordaRiaId > 0) {
            shareParams.put("tordaRiaId", String.valueOf(options.tordaRiaId));
        }
        if (extraParams != null) {
            // Extra params are added last, so on a shared key they win over both params and
            // tordaRiaId.
            shareParams.putAll(extraParams);
        }
        ShareManager.getInstance().share(options.shareKey, shareParams, listener);
    }
}
