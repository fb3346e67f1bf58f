/*
 * Fills a ShareSDK Platform.ShareParams field by field and gets the platform named by the params'
 * channel. It then attaches a listener that forwards outcomes to the optional callback and starts
 * the share. beforeShare runs first, so a callback can still change the params before they are
 * read. The extra parameter is a JSON object string, parsed once per share and used only for
 * fields the params leave empty.
 */
package cn.callalin.android.share.refactor.sharehandler;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.share.refactor.ShareManager;
import cn.callalin.android.share.refactor.shareapi.ShareCallback;
import cn.callalin.android.share.refactor.shareapi.ShareHandler;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Shares through the share platform of the params' channel. Title, content, link and picture come
 * from the params, else from their extra parameter ("title", "description", "url", "iconUrl").
 */
public class DefaultShareHandler implements ShareHandler {

    @Override
    public void share(final ShareManager.Params params, final ShareCallback callback) {
        if (callback != null) {
            callback.beforeShare(params);
        }
        // fastjson returns null for a null or empty string; pick then keeps every params value as
        // it is.
        JSONObject extra = JSON.parseObject(params.getExtraParameter());
        Platform.ShareParams shareParams = new Platform.ShareParams();
        shareParams.title = pick(params.getShareTitle(), extra, "title");
        shareParams.text = pick(params.getShareContent(), extra, "description");
        shareParams.url = pick(params.getShareUrl(), extra, "url");
        // A missing share resource counts as no image, so the extra's iconUrl can supply one.
        shareParams.imageUrl = pick(params.getShareResource() == null ? null : params.getShareResource().getImageUrl(),
                extra, "iconUrl");
        // The channel must already be set on the params, as DefaultShareLauncher does; its
        // platform name selects the ShareSDK platform.
        Platform platform = ShareSDK.getPlatform(CallalinConfig.getContext(), params.getShareChannel().getPlatform());
        // Each outcome is passed on only when a callback was given; onNotInstall is never called
        // from this handler.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                if (callback != null) {
                    callback.onComplete(platform, action, result);
                }
            }

            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                if (callback != null) {
                    callback.onError(platform, action, throwable);
                }
            }

            @Override
            public void onCancel(Platform platform, int action) {
                if (callback != null) {
                    callback.onCancel(platform, action);
                }
            }
        });
        platform.share(shareParams);
    }

    /**
     * Returns value when StringUtils.isNotEmpty accepts it, or when there is no extra; otherwise
     * returns the extra's entry for key. Example: a null title with extra {"title":"Hi"} gives
     * "Hi", while the title "A" gives "A" whatever the extra holds.
     */
    private static String pick(String value, JSONObject extra, String key) {
        if (StringUtils.isNotEmpty(value) || extra == null) {
            return value;
        }
        // getString returns null for a missing key, which leaves that share field unset.
        return extra.getString(key);
    }
}
