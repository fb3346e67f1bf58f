/*
 * Holds one weibo share. The constructor loads the account bound for the type from the
 * "weibo_share" preferences, the setters change it in memory, and save writes it back under keys
 * such as <type>.token. The extra values are stored as one string of name=value pairs joined by &:
 * appendExtraParams builds that string and the constructor splits it again. clear removes the same
 * four keys without needing an instance. image and content are never stored.
 */
package cn.callalin.android.share;

import android.content.Context;
import android.content.SharedPreferences;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.AdCommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * One weibo share: the account bound for its type (token, nickname, website and the extra values
 * the authorization handed back, kept on the device by {@link #save()}) and what is shared.
 */
final class WeiboShareData {
    private static final String PREFS = "weibo_share";

    private final String type;
    private String token;
    private String nickName;
    private String website;
    /**
     * Starts empty so appendExtraParams works before any values are set. setExtraParams replaces
     * the map itself rather than copying it.
     */
    private Map<String, String> extraParams = new HashMap<String, String>();
    private byte[] image;
    private String content;

    WeiboShareData(String type) {
        this.type = type;
        SharedPreferences prefs = prefs();
        // The token defaults to "" rather than null, while the nickname and website default to
        // null.
        token = prefs.getString(type + ".token", "");
        nickName = prefs.getString(type + ".nickname", null);
        website = prefs.getString(type + ".website", null);
        String extra = prefs.getString(type + ".extra", null);
        if (AdCommonUtils.isNotEmpty(extra)) {
            for (String pair : extra.split("&")) {
                // The split uses a limit of 2, so a value containing = stays whole: "a=b=c" gives
                // a -> "b=c". A pair without = is dropped.
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    extraParams.put(kv[0], kv[1]);
                }
            }
        }
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the bound account of this type on the device. */
    void save() {
        StringBuilder extra = new StringBuilder();
        // appendExtraParams starts every pair with &, so the stored string drops its first
        // character: "&a=1&b=2" is stored as "a=1&b=2".
        appendExtraParams(extra);
        // apply writes to disk in the background, but later reads of these preferences see the new
        // values at once.
        prefs().edit()
                .putString(type + ".token", token)
                .putString(type + ".nickname", nickName)
                .putString(type + ".website", website)
                .putString(type + ".extra", extra.length() > 0 ? extra.substring(1) : "")
                .apply();
    }

    /** Forgets the bound account of the type. */
    static void clear(String type) {
        // These are the four keys the constructor reads, so the next WeiboShareData of this type
        // loads an empty token.
        prefs().edit()
                .remove(type + ".token")
                .remove(type + ".nickname")
                .remove(type + ".website")
                .remove(type + ".extra")
                .apply();
    }

    /** Appends each extra value as "&name=value". */
    void appendExtraParams(StringBuilder url) {
        // Pairs come out in HashMap order, so their order can differ between runs.
        Iterator<Map.Entry<String, String>> it = extraParams.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            url.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
    }

    String getToken() {
        return token;
    }

    void setToken(String token) {
        this.token = token;
    }

    String getNickName() {
        return nickName;
    }

    void setNickName(String nickName) {
        this.nickName = nickName;
    }

    void setWebsite(String website) {
        this.website = website;
    }

    void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    byte[] getImage() {
        return image;
    }

    void setImage(byte[] image) {
        this.image = image;
    }

    String getContent() {
        return content;
    }

    void setContent(String content) {
        this.content = content;
    }
}
