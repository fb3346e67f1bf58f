/*
 * Bound offers are meant to be used in order: isReady first, then refresh. isReady needs stored
 * text and a "_shown" flag other than "true". refresh sets that flag before it opens the dialog on
 * the current activity, so a second isReady returns false.
 */
package ad;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.qichetoutiao.lib.Preferences;
import cn.callalin.android.qichetoutiao.lib.detail.OpenWithToutiaoManager;

/**
 * What the offer of the news app says. An offer bound to a trigger key has its own text (a setting
 * of the news module under "toutiao__share_info_" + key) and is ready until it has been shown once;
 * without one the plain offer is used.
 */
public class ShareInfo {

    public static final String KEY_PREFIX = "toutiao__share_info_";
    /**
     * getInfo falls back to this whenever no bound text is stored, including for an instance built
     * without a key.
     */
    private static final String DEFAULT_INFO = "下载" + OpenWithToutiaoManager.getAppName() + "，看更多精彩内容";

    private final String bindTriggerKey;

    public ShareInfo() {
        this(null);
    }

    public ShareInfo(String bindTriggerKey) {
        this.bindTriggerKey = bindTriggerKey;
    }

    private String boundInfo() {
        // With a null key no preference is read, so boundInfo is null and such an instance is
        // never ready.
        return bindTriggerKey == null ? null : Preferences.getValue(KEY_PREFIX + bindTriggerKey);
    }

    public boolean isReady() {
        return boundInfo() != null && !"true".equals(Preferences.getValue(KEY_PREFIX + bindTriggerKey + "_shown"));
    }

    /**
     * Shows the bound offer, once.
     */
    public void refresh() {
        Preferences.putValue(KEY_PREFIX + bindTriggerKey + "_shown", "true");
        OpenWithToutiaoManager.showDownloadDialog(CallalinConfig.getCurrentActivity(), boundInfo());
    }

    public String getInfo() {
        String info = boundInfo();
        return info == null ? DEFAULT_INFO : info;
    }
}
